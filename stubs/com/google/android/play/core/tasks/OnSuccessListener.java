// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.tasks.OnSuccessListener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
