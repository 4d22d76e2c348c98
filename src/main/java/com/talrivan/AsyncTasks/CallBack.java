/*
 * Single-method callback that receives one result object of type E.
 */
package com.talrivan.AsyncTasks;

public interface CallBack<E> {
    void onPostExecute(E obj);
}
