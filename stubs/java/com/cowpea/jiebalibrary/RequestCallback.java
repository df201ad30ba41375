// Stand-in for com.cowpea.jiebalibrary.RequestCallback (jiebalibrary, not served here): only the members
// this app calls.
package com.cowpea.jiebalibrary;

/** The answer of an asynchronous request, delivered on the main thread. */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onError(String errorMsg);
}
