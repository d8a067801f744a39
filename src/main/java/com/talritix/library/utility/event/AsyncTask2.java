package com.talritix.library.utility.event;

/**
 * Work run by {@link AsyncTaskRunner}: {@link #doInBackground} on a background thread, then
 * {@link #onPostExecute} on the main thread with the same argument and the result.
 *
 * @param <P> the argument given to the constructor
 * @param <R> the result of the background work
 */
public abstract class AsyncTask2<P, R> {

    protected final P param;

    public AsyncTask2(P param) {
        this.param = param;
    }

    public abstract R doInBackground(P param);

    public void onPostExecute(P param, R result) {
    }
}
