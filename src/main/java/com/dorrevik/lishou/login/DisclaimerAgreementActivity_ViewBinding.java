/*
 * Binds DisclaimerAgreementActivity's pdfView to the R.id.pdf_view view and sends its clicks,
 * through a debouncing listener, to pdfViewOnclick. The one-argument constructor binds against the
 * window's decor view, so it must run after the activity has set its content view, or the required
 * lookup fails. unbind clears the field and the listener and can run only once.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorrevik.lishou.R;

public class DisclaimerAgreementActivity_ViewBinding implements Unbinder {
  private DisclaimerAgreementActivity target;

  /**
   * Keeps the bound view so that unbind can detach its click listener.
   */
  private View view2131231258;

  @UiThread
  public DisclaimerAgreementActivity_ViewBinding(DisclaimerAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerAgreementActivity_ViewBinding(final DisclaimerAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pdf_view, "field 'pdfView' and method 'pdfViewOnclick'");
    target.pdfView = Utils.castView(view, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pdfViewOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisclaimerAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;

    view2131231258.setOnClickListener(null);
    view2131231258 = null;
  }
}
