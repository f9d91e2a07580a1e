// Stand-in for Google Play services tasks (part of a sign-in service, not rebuilt): called with a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
