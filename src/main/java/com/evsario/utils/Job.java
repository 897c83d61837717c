/*
 * Runs a supplied computation on an AsyncTask background thread and hands the result, plus any
 * exception, to a handler on the main thread. `Builder` collects the two callbacks; `build` makes
 * an unstarted Job, and `start` builds and executes one. `doInBackground` stores a failure in a
 * field that `onPostExecute` passes on, so on failure the handler gets a null result together with
 * the exception. A Job instance can be executed only once.
 */
package com.evsario.utils;

import android.os.AsyncTask;

public class Job<T> extends AsyncTask<Void, Void, T>
{
  public static final String TAG = Job.class.getCanonicalName();

  BackgroundJob<T> backgroundJob;
  ResultHandler<T> resultHandler;
  /**
   * Written in `doInBackground` and read in `onPostExecute`; AsyncTask makes background writes
   * visible to `onPostExecute`.
   */
  Exception exception;

  @Override
  protected T doInBackground(Void... params)
  {
    T result = null;
    try
    {
      // A missing `backgroundJob` raises a NullPointerException here, which is caught and passed
      // to the handler.
      result = backgroundJob.execute();
    }
    catch (Exception e)
    {
      L.logtag(TAG + "Job.doInBackground:", e);
      exception = e;
    }
    return result;
  }

  @Override
  protected void onPostExecute(T result)
  {
    super.onPostExecute(result);
    try
    {
      // The handler is optional, and exceptions it throws are logged rather than propagated.
      if (resultHandler != null)
        resultHandler.onResult(result, exception);
    }
    catch (Exception e)
    {
      L.logtag(TAG + "Job.onPostExecute:", e);
    }
  }

  public interface BackgroundJob<T>
  {
    T execute();
  }

  public interface ResultHandler<T>
  {
    void onResult(T result, Exception e);
  }

  public static <T> Builder<T> make(BackgroundJob<T> job)
  {
    return new Builder<T>().setBackJob(job);
  }

  public static class Builder<T>
  {
    BackgroundJob<T> backgroundJob;
    ResultHandler<T> resultHandler;

    public Builder<T> setBackJob(BackgroundJob<T> backgroundJob)
    {
      this.backgroundJob = backgroundJob;
      return this;
    }

    public Builder<T> setHandler(ResultHandler<T> handler)
    {
      this.resultHandler = handler;
      return this;
    }

    public Job<T> build()
    {
      Job<T> job = new Job<>();
      job.backgroundJob = backgroundJob;
      job.resultHandler = resultHandler;
      return job;
    }

    public Job<T> start()
    {
      Job<T> job = build();
      // AsyncTask.execute expects to be called from the main thread.
      job.execute();
      return job;
    }
  }

  /**
   * An interrupt ends the sleep early; the exception is printed and not rethrown, and the
   * interrupted status is set again.
   */
  public static void sleep(long millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
  }
}
