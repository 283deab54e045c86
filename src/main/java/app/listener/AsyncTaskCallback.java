/*
 * Hooks run before and after a background task executes.
 */
package app.listener;

public interface AsyncTaskCallback {
    void onPreExecute();

    void onPostExecute();
}
