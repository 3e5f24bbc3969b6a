package com.evronor.gc;

/**
 * The part of the android.os.AsyncTask API that the older screens use. Each instance hands its
 * work to a platform AsyncTask, so it runs on the same executor and delivers onPreExecute,
 * onProgressUpdate and onPostExecute on the main thread in the same order. Like the platform
 * class, an instance can be executed only once.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private final Worker worker = new Worker();

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Called from doInBackground. onProgressUpdate then runs on the main thread with these values.
	 */
	protected final void publishProgress(Progress... values) {
		worker.publish(values);
	}

	/**
	 * Runs onPreExecute at once on the calling thread, then doInBackground on the platform's
	 * serial executor.
	 */
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		worker.execute(params);
		return this;
	}

	private class Worker extends android.os.AsyncTask<Params, Progress, Result> {

		@Override
		protected void onPreExecute() {
			AsyncTask.this.onPreExecute();
		}

		@Override
		protected Result doInBackground(Params... params) {
			return AsyncTask.this.doInBackground(params);
		}

		@Override
		protected void onProgressUpdate(Progress... values) {
			AsyncTask.this.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Result result) {
			AsyncTask.this.onPostExecute(result);
		}

		void publish(Progress... values) {
			publishProgress(values);
		}
	}
}
