/*
 * Polls a SOAP web service in the background for notification entries and turns each entry into an
 * Android notification. The Android lifecycle methods create one process-wide BA, register this
 * class's subs by reflection, and raise service_create and service_start through that BA.
 * _service_start reads the stored client and user ids and posts the request. The HTTP job then
 * reports to _jobdone, which parses the reply through _gravanotificacao and _enviarnotificacao.
 * Each pass ends by scheduling the service again _minuto minutes later, so polling continues only
 * through those StartServiceAt calls. Static fields such as _kvs, _nb and the job are shared
 * across passes and are set up in _process_globals.
 */
package com.meldenia.meldeniaGE;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import barxdroid.NotificationBuilder.NotificationBigTextStyle;
import barxdroid.NotificationBuilder.NotificationBuilder;

import java.lang.reflect.Method;

public class servicenotification   extends  Service {
	/**
	 * Turns any broadcast it receives into a start of this service, carrying the original intent,
	 * when there is one, in the b4a_internal_intent extra.
	 */
	public static class servicenotification_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (servicenotification) OnReceive **");
			Intent in = new Intent(context, servicenotification.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // processBA is static, so this block runs once per process; later creations reuse that BA,
        // its registered subs and the globals set by initializeProcessGlobals.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.meldenia.meldeniaGE", "com.meldenia.meldeniaGE.servicenotification");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // The process globals are initialized through the main class's
                // initializeProcessGlobals, found by reflection from the package name; any failure
                // aborts creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's subs by name; handleStart later looks up service_start in
			// this table.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meldenia.meldeniaGE.servicenotification", processBA, _service, Common.Density);
		}
		// When this returns false, service_create is not raised here; the runnable queued in
		// onStartCommand raises it just before the first handleStart.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (servicenotification) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}

@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// when the starter service is not ready yet, Service_Create and Service_Start run once the layout is done
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				handleStart(intent);
			}
		})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (servicenotification) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it, so the
		// next pass comes only from StartServiceAt in _jobdone or _service_taskremoved.
		return android.app.Service.START_NOT_STICKY;
	}
@Override
public void onTaskRemoved(Intent intent) {
		super.onTaskRemoved(intent);
		processBA.raiseEvent(null, "service_taskremoved");
}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (servicenotification) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// Service_Start may be declared with or without a parameter; only the one-parameter
			// form receives an IntentWrapper built by handleStartIntent.
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
			else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}
@Override 	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (servicenotification) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		// Once this is cleared, the static subs that call mostCurrent._service need the service to
		// be created again.
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}
@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

static servicenotification mostCurrent;
public static BA processBA;
private ServiceHelper _service;
public Common __c = null;
public static int _counter = 0;
public static String _posturl = "";
public static keyvaluestore _kvs = null;
public static httpjob _jobcarregarnotificacao = null;
public static NotificationBuilder _nb = null;
public static NotificationBigTextStyle _nbbigtextstyle = null;
public static String _clienteid = "";
public static String _usuarioid = "";
public static int _minuto = 0;
public main _main = null;
public starter _starter = null;
public webservices _webservices = null;
public funcao _funcao = null;
public httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return servicenotification.class;
	}

/**
 * Returns the numeric text truncated toward zero: "3.9" gives 3 and "-2.5" gives -2. Text that
 * Common.IsNumber rejects gives 0.
 */
public static int  _cint(String _txt) throws Exception{
	if (Common.IsNumber(_txt)) { 
		return (int) Double.parseDouble(_txt);};
	return 0;
}
/**
 * The shared _nb and _nbbigtextstyle are reinitialized on every call; a second call with the
 * same _id replaces the shown notification instead of adding one.
 */
public static String  _enviarnotificacao(String _contador,String _mensagem,String _titulo,String _conteudo,int _id) throws Exception{
Common.LogImpl("74980737","EnviarNotificacao:"+_mensagem,0);
_nb.Initialize(processBA);
_nb.setSmallIcon("icon");
_nb.setTicker("");
_nb.setTag(_contador);
_nb.setOnGoingEvent(false);
_nbbigtextstyle.Initialize(processBA);
_nbbigtextstyle.setBigText(_mensagem);
_nbbigtextstyle.setBigContentTitle(_titulo);
_nbbigtextstyle.setSummaryText(_conteudo);
_nb.setContentTitle(_titulo);
_nb.setContentText(_mensagem);
_nb.setContentInfo(_conteudo);
_nb.setAutoCancel(true);
_nb.setDefaultSound(true);
_nb.setDefaultVibrate(true);
_nb.setDefaultLight(true);
_nb.Notify(processBA,_id);
return "";
}
public static String  _gravanotificacao(String _conteudo) throws Exception{
List _ls = null;
JSONParser _parser = null;
Map _m = null;
String _titulo = "";
String _mensagem = "";
Common.LogImpl("74915201","Gerou notficao:"+_conteudo,0);
// A reply is parsed only when main._func._vvvvvvv4 of it is not "[]". It must be a JSON array of
// objects, and each object needs nome, evento and organizadorfavorito_id.
if ((main._func._vvvvvvv4(_conteudo)).equals("[]") == false) { 
_parser = new JSONParser();
_parser.Initialize(_conteudo);
_ls = _parser.NextArray();
_m = new Map();
if (_ls.getSize()!=0) { 
for (int _i = 0 ; _i <= _ls.getSize()-1; _i++) {
_m.setObject((Map.MyMap)(_ls.Get(_i)));
// For an entry with nome X and evento Y, the title is "X CHEGOU!" and the text is "X acaba de
// chegar em Y".
_titulo = BA.ObjectToString(_m.Get("nome"))+" CHEGOU!";
_mensagem = BA.ObjectToString(_m.Get("nome"))+" acaba de chegar em "+BA.ObjectToString(_m.Get("evento"));
// organizadorfavorito_id is both the tag and the numeric id (a value of 12 gives id 12). A later
// entry for the same id therefore replaces the earlier notification, even within the same reply.
_enviarnotificacao(BA.ObjectToString(_m.Get("organizadorfavorito_id")),_mensagem,_titulo,"",(int) (BA.ObjectToNumber(_m.Get("organizadorfavorito_id"))));
 }
 };
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _stinput = "";
String _returnjson = "";
Common.LogImpl("74849665","JobDone Notificacao",0);
if (_job._success) { 
// switchObjectToInt yields 0 only when the name is JobCarregarNotificacao; any other job falls to
// default and is just released.
switch (BA.switchObjectToInt(_job._jobname,"JobCarregarNotificacao")) {
case 0: {
_stinput = _job._getstring();
// The list is the text inside the RetornaListaNotificacaoResult element of the SOAP reply.
_returnjson = funcao._xmlgettagcontent(processBA,_stinput,"RetornaListaNotificacaoResult");
_gravanotificacao(_returnjson);
Common.LogImpl("74849674","Leu e vai iniciar",0);
// With _minuto at 2 the delay is 2*60*1000 = 120000 ms. This schedule is made only on success and
// passes true as its last argument, unlike the one below.
Common.StartServiceAt(processBA,"ServiceNotification",DateTime.getNow()+_minuto*60*1000,true);
 break; }
default:
 break;
}
;
 }else {
Common.LogImpl("74849678","Error: "+_job._errormessage,0);
 };
// The job is cleared and released because the same _jobcarregarnotificacao is reinitialized on
// the next Service_Start.
_job._jobname = "";
_job._release();
Common.LogImpl("74849682","********** Startou servi\u00e7o Job **********",0);
// This schedule runs after both success and failure, so a failed request is tried again after the
// same _minuto minutes.
Common.StartServiceAt(processBA,"ServiceNotification",DateTime.getNow()+_minuto*60000L,false);
Common.LogImpl("74849684","******************",0);
// StopAutomaticForeground closes each path that ends a pass: here, in _service_start and in
// _service_taskremoved. The mode it relates to is set once in _service_create.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _process_globals() throws Exception{
_posturl = "https://ws.organizer.example/wsOrganizerService.asmx";
_counter = 0;
_kvs = new keyvaluestore();
_jobcarregarnotificacao = new httpjob();
_nb = new NotificationBuilder();
_nbbigtextstyle = new NotificationBigTextStyle();
_clienteid = "";
_usuarioid = "";
// _minuto is the polling interval in minutes; every StartServiceAt call converts it to
// milliseconds.
_minuto = 2;
return "";
}
public static String  _service_create() throws Exception{
_counter = 0;
// _kvs is initialized on create, on resume and on every start, always from the internal-storage
// file named by main._storagefile.
_kvs._initialize(processBA,File.getDirInternal(),main._storagefile);
Common.LogImpl("74456452","Service_Create",0);
mostCurrent._service.AutomaticForegroundMode = 2;
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_resume() throws Exception{
_kvs._initialize(processBA,File.getDirInternal(),main._storagefile);
Common.LogImpl("74653058","resume",0);
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
String _xml = "";
Common.LogImpl("74521985","Service_Start Notificacao",0);
_kvs._initialize(processBA,File.getDirInternal(),main._storagefile);
// Both ids are stored encrypted. A missing value can come back as the text "null", so the check
// below rejects that as well as the empty string.
_clienteid = BA.ObjectToString(_kvs._getencryptedobject("ClienteID","KVS_PASSWORD"));
_usuarioid = BA.ObjectToString(_kvs._getencryptedobject("UsuarioID","KVS_PASSWORD"));
// Without a client id no request is sent and this pass schedules no further start.
if ((_clienteid).equals("null") == false && (_clienteid).equals("") == false) { 
// Targeting this class makes the finished job raise _jobdone here. The same job object is
// reinitialized on each start.
_jobcarregarnotificacao._initialize(processBA,"JobCarregarNotificacao",servicenotification.getObject());
_xml = ""+"<?xml version='1.0' encoding='utf-8'?>"+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>"+"<soap12:Body>"+"<RetornaListaNotificacao  xmlns='https://www.organizer.example/'>"+"<cliente_id>"+_clienteid+"</cliente_id>"+"<usuario_id>"+_usuarioid+"</usuario_id>"+"</RetornaListaNotificacao>"+"</soap12:Body>"+"</soap12:Envelope>";
Common.LogImpl("74522004","XML:"+_xml,0);
// single quotes become double quotes in the final envelope
_xml = _xml.replace("'",BA.ObjectToString(Common.Chr(34)));
_jobcarregarnotificacao._poststring(_posturl,_xml);
_jobcarregarnotificacao._getrequest().SetContentType("application/soap+xml");
 };
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
Common.LogImpl("74587522","Service_TaskRemoved",0);
Common.LogImpl("74587523","********** Startou servi\u00e7o Service_TaskRemoved **********",0);
// Rescheduling here keeps polling going after the task is removed.
Common.StartServiceAt(processBA,"ServiceNotification",DateTime.getNow()+_minuto*60000L,false);
Common.LogImpl("74587525","******************",0);
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
