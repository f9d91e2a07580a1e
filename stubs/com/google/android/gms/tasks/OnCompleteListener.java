// Stand-in for Google Play services tasks (part of a sign-in service, not rebuilt): called when a task completes.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
