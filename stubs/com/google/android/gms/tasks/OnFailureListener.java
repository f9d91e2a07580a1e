// Stand-in for Google Play services tasks (part of a sign-in service, not rebuilt): called with a task's failure.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
