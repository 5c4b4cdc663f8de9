/*
 * Builds SOAP 1.2 requests for login, the event list and a single event, and posts each one
 * through its own shared httpjob, whose completion is routed to main. Every request follows the
 * same order: initialize the job, build the envelope with escaped values, turn single quotes into
 * double quotes, post, then set the SOAP content type. The module is static only, and
 * _process_globals must run before any request so that the jobs and _posturl exist.
 */
package com.meldenia.meldeniaGE;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class webservices {
	private static webservices mostCurrent = new webservices();
	public static httpjob _joblogin = null;
	public static httpjob _jobcarregaeventos = null;
	public static httpjob _jobcarregalogo = null;
	public static stringfunctions _func = null;
	public static boolean _carregandodados = false;
	public static String _posturl = "";
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public servicenotification _servicenotification = null;
	public funcao _funcao = null;
	public httputils2service _httputils2service = null;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // escapes text placed inside the SOAP envelope
    private static String _xmlescape(String _text) {
        // Null passes through unchanged. & is replaced first so the entities added afterwards are
        // not escaped again: "a<b&c" becomes "a&lt;b&amp;c". Apostrophes become &apos;, so the
        // later swap of every ' in the envelope to " cannot alter user text.
        if (_text == null) {
            return _text;
        }
        return _text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String _carregaeventos(BA _ba, String _clienteid) throws Exception {
        // The progress dialog is shown as not cancelable (false) before the job starts.
        Common.ProgressDialogShow2(_ba, BA.ObjectToCharSequence("Aguarde..."), false);
        // Uses the caller's processBA when it has one, else the BA itself, so a call made from an
        // activity binds the job to the process-level BA.
        _jobcarregaeventos._initialize(_ba.processBA != null ? _ba.processBA : _ba, "JobCarregaEventos", main.getObject());
        String _xml = ""+"<?xml version='1.0' encoding='utf-8'?>"+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"+"<soap12:Body>"+"<RetornaEventos xmlns='https://www.organizer.example/'>"+"<cliente_id>"+_xmlescape(_clienteid)+"</cliente_id>"+"</RetornaEventos>";
        Common.LogImpl("75177357", "CarregaEventos:" + _xml, 0);
        // The log above shows the envelope before the closing tags are appended and before single
        // quotes become double quotes.
        _xml = (_xml+"</soap12:Body>"+"</soap12:Envelope>").replace("'", BA.ObjectToString(Common.Chr(34)));
        _jobcarregaeventos._poststring(_posturl, _xml);
        _jobcarregaeventos._getrequest().SetContentType("application/soap+xml");
        return "";
    }

    public static String _carregalogo(BA _ba, String _eventokeycode) throws Exception {
        // Once a logo request is posted, further calls do nothing, not even show the dialog, until
        // the flag is false again. In this module only _process_globals sets it false.
        if (!_carregandodados) {
            Common.ProgressDialogShow2(_ba, BA.ObjectToCharSequence("Aguarde..."), false);
            _jobcarregalogo._initialize(_ba.processBA != null ? _ba.processBA : _ba, "JobCarregaLogo", main.getObject());
            String _xml = ""+"<?xml version='1.0' encoding='utf-8'?>"+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"+"<soap12:Body>"+"<RetornaUMEvento xmlns='https://www.organizer.example/'>"+"<evento_keycode>"+_xmlescape(_eventokeycode)+"</evento_keycode>"+"</RetornaUMEvento>";
            Common.LogImpl("75242892", "CarregaEventos:" + _xml, 0);
            _xml = (_xml+"</soap12:Body>"+"</soap12:Envelope>").replace("'", BA.ObjectToString(Common.Chr(34)));
            _jobcarregalogo._poststring(_posturl, _xml);
            _carregandodados = true;
            _jobcarregalogo._getrequest().SetContentType("application/soap+xml");
        }
        return "";
    }

    public static String _executalogin(BA _ba, String _username, String _password) throws Exception {
        _joblogin._initialize(_ba.processBA != null ? _ba.processBA : _ba, "JobLogin", main.getObject());
        String _xml = ""+"<?xml version='1.0' encoding='utf-8'?>"+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"+"<soap12:Body>"+"<ExecutaLogin xmlns='https://www.organizer.example/'>"+"<username>"+_xmlescape(_username)+"</username>"+"<password>"+_xmlescape(_password)+"</password>"+"</ExecutaLogin>"+"</soap12:Body>";
        _xml = (_xml+"</soap12:Envelope>").replace("'", BA.ObjectToString(Common.Chr(34)));
        // Only the user name is logged, never the envelope that holds the password.
        Common.LogImpl("75111823", "ExecutaLogin:" + _username, 0);
        _joblogin._poststring(_posturl, _xml);
        _joblogin._getrequest().SetContentType("application/soap+xml");
        return "";
    }

    public static String _process_globals() throws Exception {
        _joblogin = new httpjob();
        _jobcarregaeventos = new httpjob();
        _jobcarregalogo = new httpjob();
        _func = new stringfunctions();
        _carregandodados = false;
        _posturl = "https://ws.organizer.example/wsOrganizerService.asmx";
        return "";
    }
}
