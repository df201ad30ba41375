// Stand-in for com.blankj.utilcode.util.FragmentUtils (utilcode, not served here in a support-library
// build): only the members this app calls, on the support library's fragments.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

/**
 * Adds fragments to a container and switches which one is shown. Transactions are committed
 * allowing state loss, and run on the main thread's next turn.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds the fragment to the container (tagged with its class name) and shows it; the fragments
     * already in that container are hidden.
     */
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != add && fragment.getId() == containerId && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        if (add.isAdded()) {
            ft.show(add);
        } else {
            ft.add(containerId, add, add.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds all the fragments to the container; only the one at showIndex is shown.
     */
    public static void add(FragmentManager fm, List<Fragment> adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment fragment = adds.get(i);
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName());
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides the others given (the shown one is skipped among them). */
    public static void showHide(Fragment show, List<Fragment> hide) {
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(show);
        for (Fragment fragment : hide) {
            if (fragment != null && fragment != show && fragment.getFragmentManager() == fm) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void showHide(Fragment show, Fragment[] hide) {
        showHide(show, Arrays.asList(hide));
    }
}
