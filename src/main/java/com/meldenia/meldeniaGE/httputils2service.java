package com.meldenia.meldeniaGE;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the jobs: a submitted job waits for the main thread's queue, runs on OkHttp's (daemon)
 * threads, and its answer comes back to the main thread, where jobdone is raised on the target
 * module's processBA.
 */
public class httputils2service {
	public static OkHttpClient _hc = null;
	// jobs submitted whose jobdone has not been raised yet (touched on the main thread only)
	public static int _pendingjobs = 0;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		_hc = new OkHttpClient.Builder().dispatcher(new Dispatcher(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "httpjob");
			t.setDaemon(true);
			return t;
		}))).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
		_pendingjobs = 0;
		return "";
	}

	public static String _submitjob(final httpjob _job) throws Exception {
		_pendingjobs++;
		BA.handler.post(() -> _send(_job));
		return "";
	}

	private static void _send(final httpjob _job) {
		Request request;
		try {
			request = _job._getrequest().build();
		} catch (Exception e) {
			_complete(_job, false, _message(e), null);
			return;
		}
		_hc.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				BA.handler.post(() -> _complete(_job, false, _message(e), null));
			}

			@Override
			public void onResponse(Call call, Response response) {
				boolean ok = false;
				String body = null, error;
				try (response) {
					body = response.body().string();
					ok = response.isSuccessful();
					error = ok ? "" : (response.code() + " " + response.message()).trim();
				} catch (IOException e) {
					error = _message(e);
				}
				final boolean fok = ok;
				final String fbody = body, ferror = error;
				BA.handler.post(() -> _complete(_job, fok, ferror, fbody));
			}
		});
	}

	private static String _message(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	// main thread: stores the outcome and raises jobdone(job) on the target module
	private static void _complete(httpjob _job, boolean success, String error, String body) {
		_job._success = success;
		_job._errormessage = error;
		_job._response = body;
		_pendingjobs--;
		BA target;
		try {
			target = (BA) ((Class<?>) _job._target).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		if (target == null) {
			BA.LogInfo("jobdone dropped, target not running: " + _job._jobname);
			return;
		}
		target.raiseEventWhenResumed("jobdone", _job);
	}
}
