package com.meldenia.meldeniaGE;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest;

import java.nio.charset.StandardCharsets;

/**
 * Class module: one HTTP request and its answer. _poststring only prepares the request and hands it
 * to httputils2service, which sends it from the main thread's queue (so the content type may still be
 * set afterwards) and raises jobdone with this job on the target module.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	// the module class (main / servicenotification) whose processBA receives jobdone
	public Object _target = null;
	public OkHttpRequest _req = null;
	// the answer's body text; null until the answer arrives and after _release
	public String _response = null;

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		_jobname = _name;
		this._target = _target;
		_success = false;
		_errormessage = "";
		_response = null;
		return "";
	}

	public String _poststring(String _url, String _text) throws Exception {
		_req = new OkHttpRequest();
		_req.InitializePost2(_url, _text.getBytes(StandardCharsets.UTF_8));
		httputils2service._submitjob(this);
		return "";
	}

	public OkHttpRequest _getrequest() throws Exception {
		return _req;
	}

	public String _getstring() throws Exception {
		return _response == null ? "" : _response;
	}

	public String _release() throws Exception {
		_response = null;
		return "";
	}
}
