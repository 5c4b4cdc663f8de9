/*
 * Runs the app's Android activity on the B4A runtime and moves the user through numbered screen
 * steps: splash, login, event list, event menu and web pages for the chosen event. Android
 * lifecycle callbacks forward to processBA, which raises the activity_* subs further down.
 * afterFirstLayout waits until the layout has a size, then creates the activity BA, resets the
 * globals and raises activity_create and activity_resume. Screens change mostly through
 * _carregapasso, which records the step in _panelaberto so resume and the back key can return to
 * it. HTTP replies from the webservices module arrive in _jobdone and move the flow on, while
 * login data and ids persist in the encrypted store _kvs, which activity_create initializes before
 * any step reads it.
 */
package com.meldenia.meldeniaGE;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import com.talnorix.mscardview.CardViewWrapper;

import de.amberhome.objects.SnackbarWrapper;
import de.torviro.ShortcutBadgerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import simplysoftware.base64image.base64image;

/**
 * Holds both the Android activity plumbing and, as static methods, the app's event subs; static
 * fields outlive any one instance, while the view wrappers belong to an instance and are reached
 * through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Instance that is currently created or resumed, or null while paused; every static sub
	 * reaches the views through it, so those subs must only run while an activity is showing.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width; onCreate clears it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, then passed to it as
	 * the firsttime flag and cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module globals are built once per process, not once
     * per activity.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and reused by later instances; events are
	 * raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime, null until afterFirstLayout; onResume uses that null to skip the
	 * resume message before the first layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing, so a later onCreate can finish it
     * and leave one live instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Fires 3000 ms after the splash step, then is disabled in _timersplash_tick.
     */
    public static Timer _timersplash = null;
    public static String _versao = "";
    public static String _storagefile = "";
    public static SQL _sql1 = null;
    public static stringfunctions _func = null;
    public static ShortcutBadgerWrapper _badge = null;
    public static String _urlsitema = "";
    public static RuntimePermissions _rp = null;
    public static String _urldefinida07 = "";
    public static String _urldefinida08 = "";
    public static String _urldefinida09 = "";
    /**
     * Cleared when a page starts loading in _abrirnavegadordireto and set again by
     * _browser_pagefinished.
     */
    public static boolean _pagefinished = false;
    public static boolean _loginrealizado = false;
    /**
     * Key and name of the chosen event, taken from the access button's tag; steps 3 to 6 show the
     * name and put the key into the page URLs.
     */
    public static String _evento_keycode = "";
    public static String _evento_nome = "";
    /**
     * True when the login came from stored credentials; _jobdone then keeps the stored Manter
     * value and shows no success message.
     */
    public static boolean _logindireto = false;
    /**
     * Last step passed to _carregapasso, stored as text; _activity_resume and
     * _bteventovoltar_click read it back. Empty after _globals until a step is loaded.
     */
    public static String _panelaberto = "";
    public Common __c = null;
    public CanvasWrapper.BitmapWrapper _logoglobal = null;
    /**
     * Encrypted store for the Login, Senha, Manter, ClienteID, UsuarioID and Cypher entries;
     * recreated by _globals and initialized in activity_create.
     */
    public keyvaluestore _kvs = null;
    public LabelWrapper _lbversao = null;
    public EditTextWrapper _edtsenha = null;
    public EditTextWrapper _edtlogin = null;
    public ButtonWrapper _btlogin = null;
    public CompoundButtonWrapper.CheckBoxWrapper _ckmanter = null;
    public ScrollViewWrapper _listaeventos = null;
    public PanelWrapper _panelrodape = null;
    public PanelWrapper _paneltopo = null;
    public LabelWrapper _btrefresh = null;
    public LabelWrapper _btlogout = null;
    public LabelWrapper _bteventovoltar = null;
    public LabelWrapper _lbhelp = null;
    public LabelWrapper _bthelp = null;
    public PanelWrapper _paneleventorodape = null;
    public ScrollViewWrapper _scrolleventomenu = null;
    public PanelWrapper _paneleventotopo = null;
    public LabelWrapper _lbeventonome = null;
    public ButtonWrapper _iconepresentes = null;
    public WebViewWrapper _browser = null;
    public ButtonWrapper _iconecadastro = null;
    public ButtonWrapper _iconerastrear = null;
    public ButtonWrapper _btpresentes = null;
    public ButtonWrapper _btseguircadastro = null;
    public ButtonWrapper _btrastrear = null;
    public ButtonWrapper _btestatisticas = null;
    public ButtonWrapper _iconeestatistica = null;
    public ImageViewWrapper _imgeventologo = null;
    public LabelWrapper _lbhome = null;
    public LabelWrapper _bthome = null;
    public starter _starter = null;
    public servicenotification _servicenotification = null;
    public webservices _webservices = null;
    public funcao _funcao = null;
    public httputils2service _httputils2service = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The instance becomes mostCurrent before anything else, so the callbacks that follow see
        // it.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, loads the sub table and sets the
		// scale from the screen density; a later one instead finishes the instance kept in
		// previousOne when that is a different object.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.meldenia.meldeniaGE", "com.meldenia.meldeniaGE.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// Events stay paused until afterFirstLayout or a ResumeMessage unpauses them.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
        // A window feature must be requested before setContentView, so this comes ahead of the
        // layout.
        if (!includeTitle) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the old activity BA so nothing reaches a previous instance's views until
		// afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this); 
        setContentView(layout);
		// Reset so WaitForLayout, scheduled below, polls this new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper also receives wl; when it returns true the layout wait is posted here
        // with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Runs once the layout has a size; an instance that is no longer mostCurrent does nothing.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.meldenia.meldeniaGE", "com.meldenia.meldeniaGE.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// View ids restart from zero for each new activity BA.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// Only in shell mode: the shell is announced once per process and the creation is raised
		// with the new BAs before the normal events.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meldenia.meldeniaGE.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals are built once, while the activity globals are reset for every instance,
		// both before activity_create so the subs see fresh wrappers and state.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so every later instance in this process gets firsttime
		// false.
		isFirst = false;
		// activity_create may start another activity or finish this one; then the resume part is
		// skipped.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// invalidateOptionsMenu is called by reflection and only from API 11, so the menu is
		// rebuilt after the subs had a chance to add items; a failure is only printed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is made lazily and keeps items in call order, which is the order they appear in
		// the menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action bar home button is enabled only when a sub handles its click; reflection
            // keeps older APIs working and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	            	getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }

		// A hook that returns true takes over the menu entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when no items were added tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method method = mi.getClass().getMethod("setShowAsAction", int.class);
				        // Reflection keeps this call off devices below API 11.
				        method.invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises its event name in lower case plus _click, so an item with event
			// name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Home raises activity_actionbarhomeclick and consumes the selection; other items fall back to
    // the framework, since their clicks go through B4AMenuItemsClickListener.
    if (item.getItemId() == android.R.id.home) {
    	processBA.raiseEvent(null, "activity_actionbarhomeclick");
    	return true;
    }
     else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always true, so the menu is shown after the hook has had a chance to change it.
    return true;
    
 } 
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, so a missing sub costs nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the sender of the event, and the click is always
			// consumed.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached on the first key event; null means not yet looked up.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is handled on a later message and consumed now; the posted
			// run can still finish the activity if the sub lets the key through.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				// Other keys go to the sub at once; if it does not consume them the framework
				// handles them.
				if (hkd.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; false on back finishes the activity, false
			// on any other key lets it pass. _activity_keypress returns true only for back, so
			// here back never finishes the activity and other keys reach the framework.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null) 
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result consumes the release.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls see this intent, not the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout there is nothing to pause, and a replaced instance must not
        // pause the current one.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Open message boxes are closed before the pause event runs.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here isAnyActivityVisible is false and static subs must not touch views until
        // onResume.
        mostCurrent = null;
        // Kept only when not finishing, so a new instance can finish this one in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so no later onCreate tries to finish an instance that is already destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //null until the first layout pass has created it
            // The resume event is posted rather than raised here, so it runs after this callback
            // returns.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
    	public void run() {
            main mc = mostCurrent;
    		// Drops the message when the activity it was posted for is no longer current, for
    		// example when it was paused and replaced before the message ran.
    		if (mc == null || mc != activity.get())
    			return;
    		processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    	}
    }
    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the layout has a width, then fixes the layout params to the
			// measured size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so any other queued WaitForLayout returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
          Intent data)
    {
        // The runtime gets the result first, then the hook sees the two codes; the intent data is
        // not passed to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        // Raises the globals sub, which resets the per-activity state.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One activity_permissionresult event is raised per permission, indexing grantResults
            // with the same index as permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True only while an instance is between resume and pause, as onPause clears mostCurrent.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}

/**
 * Runs once the splash timer fires. Reads the three stored values; with all present and Manter S
 * it logs in through the webservices module and lets _jobdone continue, otherwise it shows the
 * login step. For example Login user1, a stored Senha and Manter N give step 1 with _logindireto
 * false.
 */
public static String _aberturaapp() throws Exception{
String _slogin = "";
String _ssenha = "";
String _smanter = "";
Common.LogImpl("7327685","AberturaAPP",0);
_slogin = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Login","KVS_PASSWORD"));
_ssenha = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Senha","KVS_PASSWORD"));
_smanter = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Manter","KVS_PASSWORD"));
Common.LogImpl("7327689","AberturaAPP Login:"+_slogin,0);
// Logs in directly only when credentials are stored and "keep me logged in" is set
if (!_slogin.equals("null") && !_slogin.equals("") && !_ssenha.equals("null") && !_ssenha.equals("") && !_smanter.equals("null") && _smanter.equals("S")) { 
// Tells _jobdone to keep the stored Manter and skip the success message.
_logindireto = true;
mostCurrent._webservices._executalogin(mostCurrent.activityBA,_slogin,_ssenha);
 }else {
_logindireto = false;
_carregapasso(1);
 };
return "";
}
/**
 * Shows a wait dialog that cannot be cancelled, which _browser_pagefinished or _jobdone hides,
 * then loads the URL in _browser. The caller must load the Browser layout first, since that layout
 * fills _browser and the panels used here.
 */
public static String  _abrirnavegadordireto(String _uurl) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("71835010","AbrirNavegadorDireto: "+_uurl,0);
mostCurrent._browser.LoadUrl(_uurl);
anywheresoftware.b4a.keywords.Common.LogImpl("71835012","Abriu navegadordireto",0);
mostCurrent._browser.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._browser.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._browser.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(30),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(10)});
// Scroll view and browser both take the screen height minus the top and footer panels, for example
// 1920 px with panels of 160 and 140 px gives 1620 px; the inner panel then matches the scroll
// view.
mostCurrent._scrolleventomenu.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-(mostCurrent._paneleventotopo.getHeight()+mostCurrent._paneleventorodape.getHeight()));
mostCurrent._browser.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-(mostCurrent._paneleventotopo.getHeight()+mostCurrent._paneleventorodape.getHeight()));
mostCurrent._scrolleventomenu.getPanel().setHeight(mostCurrent._scrolleventomenu.getHeight());
_pagefinished = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts the resumable sub that opens the store, shows the first step and requests a permission;
 * this call returns when the sub first waits.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
 }
/**
 * State machine for activity_create: each case is one step, and the loop runs until a case returns
 * to wait or state -1 is reached. Locals live in fields so the sub can continue when the
 * permission result arrives.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Trace for a first start: 0, 1, 3 (open store, step 0), 6 (request, wait); on the result 11
    // and 7; a grant goes straight to 10, a refusal passes 9 to log it; 10 starts the notification
    // service and ends at -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Only the first creation in a process shows the splash (step 0), a later one the login (step 1);
// both branches open the store first, since every later step reads it.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
main.mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_storagefile);
_carregapasso(0);
if (true) break;

case 5:
this.state = 6;
main.mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_storagefile);
anywheresoftware.b4a.keywords.Common.LogImpl("7262151","Activity_Create False Firts Time",0);
_carregapasso(1);
 if (true) break;

case 6:
this.state = 7;
// The answer comes back as the activity_permissionresult event, which the wait below catches.
_rp.CheckAndRequest(processBA,"android.permission.RECEIVE_WAP_PUSH");
// Resumes in state 11 once the permission result arrives
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 7;
// The event's two arguments are the permission name and whether it was granted.
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 7:
this.state = 10;
// Only a refusal is logged; the notification service starts in both cases.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("7262156","PERMISSION_RECEIVE_WAP_PUSH negada",0);
 if (true) break;

case 10:
this.state = -1;
anywheresoftware.b4a.keywords.Common.StartService(processBA,main.mostCurrent._servicenotification.getObject());
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Back is routed to the screen-level back action and consumed; any other key returns false so
 * HandleKeyDelayed passes it to the framework.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _result = false;
String _skey = "";
_skey = BA.NumberToString(_keycode);
anywheresoftware.b4a.keywords.Common.LogImpl("72031617","Tecla KeyPress:"+_skey+BA.NumberToString(anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK),0);
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_bteventovoltar_click();
_result = anywheresoftware.b4a.keywords.Common.True;
 };
return _result;
}
/**
 * Only logs; _bteventovoltar_click also calls it directly from step 2.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("7655361","Activity_pause",0);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("7196609","Activity_PermissionResult Permission:"+_permission+" Result:"+BA.ObjectToString(_result),0);
return "";
}
/**
 * Raised on every resume, including the first one right after activity_create. With stored
 * credentials and Manter S it logs in again in the background, then reloads the step recorded in
 * _panelaberto.
 */
public static String  _activity_resume() throws Exception{
String _slogin = "";
String _ssenha = "";
String _smanter = "";
anywheresoftware.b4a.keywords.Common.LogImpl("7589828","Activity_resume",0);
_slogin = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Login","KVS_PASSWORD"));
_ssenha = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Senha","KVS_PASSWORD"));
_smanter = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Manter","KVS_PASSWORD"));
anywheresoftware.b4a.keywords.Common.LogImpl("7589832","Login:"+_slogin,0);
if (!_slogin.equals("null") && !_slogin.equals("") && !_ssenha.equals("null") && !_ssenha.equals("") && !_smanter.equals("null") && _smanter.equals("S")) { 
_logindireto = BA.ObjectToBoolean(true);
mostCurrent._webservices._executalogin(mostCurrent.activityBA,_slogin,_ssenha);
 };
// The step text is parsed as a number, so "6" gives 6.0, cast to step 6.
_carregapasso((int) (Double.parseDouble(_panelaberto)));
return "";
}
/**
 * Returning true stops the WebView loading the link and shows step 7 instead; any other URL
 * returns false and loads normally.
 */
public static boolean  _browser_overrideurl(String _url) throws Exception{
boolean _result = false;
String _schave = "";
mostCurrent._kvs._getencryptedobject("UsuarioID","KVS_PASSWORD");
// Links of the form "r01:...[key]..." open the tracking page for that key
if (_url.startsWith("r01:")) { 
_schave = mostCurrent._func._vvvv6(_url,"[","]");
anywheresoftware.b4a.keywords.Common.LogImpl("71638405","Chave:"+_schave,0);
// The key goes into the tracking URL that step 7 opens.
_urldefinida07 = _urlsitema+"/portal_rastro.aspx?key1="+_schave;
_carregapasso(7);
_result = anywheresoftware.b4a.keywords.Common.True;
 };
return _result;
}
/**
 * Ends the wait started in _abrirnavegadordireto.
 */
public static String  _browser_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_pagefinished = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String[]  _browser_userandpasswordrequired(String _host,String _realm) throws Exception{
return null;
}
/**
 * Sender is an access button created in _carregareventos, and its tag is read once per field. The
 * logo request goes to the webservices module; its JobCarregaLogo reply in _jobdone opens step 3.
 */
public static String  _btacessoevento_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
_button.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The tag holds "[keycode]{name}"
_evento_nome = mostCurrent._func._vvvv6(BA.ObjectToString(_button.getTag()),"{","}");
_evento_keycode = mostCurrent._func._vvvv6(BA.ObjectToString(_button.getTag()),"[","]");
mostCurrent._webservices._carregalogo(mostCurrent.activityBA,_evento_keycode);
return "";
}
/**
 * The stored Cypher goes into the URL that step 9 opens.
 */
public static String  _btestatisticas_click() throws Exception{
String _scypher = "";
_scypher = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Cypher","KVS_PASSWORD"));
_urldefinida09 = _urlsitema+"/portal_login.aspx?key1="+_scypher;
_carregapasso(9);
return "";
}
/**
 * Back action keyed by the current step. switchObjectToInt gives the position in the list 2, 3, 4,
 * 5, 6, 9, 7: step 2 only raises the pause sub, step 3 reloads the event list for the stored
 * client, steps 4, 5, 6 and 9 return to the event menu, and step 7 returns to step 6. Steps 0, 1
 * and 8 match nothing, so back does nothing there.
 */
public static String  _bteventovoltar_click() throws Exception{
String _sclienteid = "";
anywheresoftware.b4a.keywords.Common.LogImpl("71900545","btEventoVoltar_Click:"+_panelaberto,0);
switch (BA.switchObjectToInt(_panelaberto,BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(9),BA.NumberToString(7))) {
case 0: {
_activity_pause(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_sclienteid = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("ClienteID","KVS_PASSWORD"));
mostCurrent._webservices._carregaeventos(mostCurrent.activityBA,_sclienteid);
 break; }
case 2: 
case 3: 
case 4: 
case 5: {
_carregapasso(3);
 break; }
case 6: {
_carregapasso(6);
 break; }
}
;
return "";
}
public static String  _bthelp_click() throws Exception{
return "";
}
/**
 * Home returns to the event menu.
 */
public static String  _bthome_click() throws Exception{
_carregapasso(3);
return "";
}
/**
 * Sends the login only when both fields are non-empty after _func._vvvvvv1; the field texts
 * themselves are sent, and the reply arrives in _jobdone as JobLogin.
 */
public static String  _btlogin_click() throws Exception{
if ((mostCurrent._func._vvvvvv1(mostCurrent._edtlogin.getText())).equals("") == false && (mostCurrent._func._vvvvvv1(mostCurrent._edtsenha.getText())).equals("") == false) { 
mostCurrent._webservices._executalogin(mostCurrent.activityBA,mostCurrent._edtlogin.getText(),mostCurrent._edtsenha.getText());
 };
return "";
}
/**
 * Msgbox2 waits for the answer; only the positive Sim button logs out.
 */
public static String  _btlogout_click() throws Exception{
int _rsp = 0;
_rsp = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Deseja encerrar a conexão deste usuário?"),BA.ObjectToCharSequence("Logout"),"Sim","","Não",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_rsp,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
// Clears the stored login and ids, then shows the login step.
mostCurrent._kvs._putencyptedobject("Login","","KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("ClienteID",0,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("UsuarioID",0,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Cypher",0,"KVS_PASSWORD");
_loginrealizado = anywheresoftware.b4a.keywords.Common.False;
_carregapasso(1);
 break; }
}
;
return "";
}
public static String  _btpresentes_click() throws Exception{
_carregapasso(5);
return "";
}
public static String  _btrastrear_click() throws Exception{
_carregapasso(6);
return "";
}
/**
 * Reloads the list only when _func._vvvvvvv6 gives a value above 0 for the stored client id; the
 * reply arrives in _jobdone as JobCarregaEventos.
 */
public static String  _btrefresh_click() throws Exception{
String _sclienteid = "";
_sclienteid = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("ClienteID","KVS_PASSWORD"));
anywheresoftware.b4a.keywords.Common.LogImpl("7917507","btRefresh_Click:"+_sclienteid,0);
if (mostCurrent._func._vvvvvvv6(_sclienteid)>0) { 
mostCurrent._webservices._carregaeventos(mostCurrent.activityBA,_sclienteid);
 };
return "";
}
public static String  _btseguircadastro_click() throws Exception{
_carregapasso(4);
return "";
}
// Loads the screen for the given step and remembers it in _panelaberto
public static String  _carregapasso(int _panel) throws Exception{
String _slogin = "";
String _smanter = "";
String _suid = "";
int _novaaltura = 0;
// Recorded before the switch, so the step is remembered even when its branch loads nothing.
_panelaberto = BA.NumberToString(_panel);
// The cases index the list 0 to 9, so each case number equals the step. Step 2 has no branch:
// _carregareventos loads the event list itself, and _jobdone calls this only to record "2".
switch (BA.switchObjectToInt(_panel,0,1,2,3,4,5,6,7,8,9)) {
case 0: {
mostCurrent._activity.LoadLayout("Splash.bal",mostCurrent.activityBA);
mostCurrent._lbversao.setText(BA.ObjectToCharSequence(_versao));
// The timer is initialized on each splash load, and its tick moves on to _aberturaapp.
_timersplash.Initialize(processBA,"TimerSplash",3000);
_timersplash.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
// The current views are removed first so layouts do not stack.
_removeviews();
mostCurrent._activity.LoadLayout("Login.bal",mostCurrent.activityBA);
// A failed read counts as Manter not set, so the login field stays empty.
try {
_smanter = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Manter","KVS_PASSWORD"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_smanter = "";
 };
// With Manter S the stored login is filled in; the password field stays empty.
if ((_smanter).equals("S")) { 
_slogin = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("Login","KVS_PASSWORD"));
mostCurrent._edtlogin.setText(BA.ObjectToCharSequence(_slogin));
 };
 break; }
// Event menu: TelaEvento with MenuEvento in its scroll panel, the event name in the header and the
// logo from JobCarregaLogo at full width.
case 3: {
_removeviews();
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
mostCurrent._scrolleventomenu.getPanel().LoadLayout("MenuEvento",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
mostCurrent._scrolleventomenu.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._imgeventologo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// Logo height keeping the bitmap's aspect ratio at full screen width
_novaaltura = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)*mostCurrent._logoglobal.getHeight()/(double)mostCurrent._logoglobal.getWidth());
mostCurrent._imgeventologo.setBitmap(mostCurrent._logoglobal.getObject());
mostCurrent._imgeventologo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._imgeventologo.setLeft(-2);
mostCurrent._imgeventologo.setTop(-2);
// The computed height, for example 1080 * 300 / 600 = 540 px for a 1080 px wide screen and a 600 x
// 300 logo.
mostCurrent._imgeventologo.setHeight(_novaaltura);
// Each menu button moves down by the logo height, so a button laid out at 20 px ends at 560 px
// under a 540 px logo; the icons are placed afterwards relative to the moved buttons.
mostCurrent._btseguircadastro.setTop(mostCurrent._btseguircadastro.getTop()+mostCurrent._imgeventologo.getHeight());
mostCurrent._btpresentes.setTop(mostCurrent._btpresentes.getTop()+mostCurrent._imgeventologo.getHeight());
mostCurrent._btrastrear.setTop(mostCurrent._btrastrear.getTop()+mostCurrent._imgeventologo.getHeight());
mostCurrent._btestatisticas.setTop(mostCurrent._btestatisticas.getTop()+mostCurrent._imgeventologo.getHeight());
// The cadastro icon sits 86 dip above the bottom of its button; the other icons sit 2 dip inside
// the top-left corner of theirs.
mostCurrent._iconecadastro.setTop(mostCurrent._btseguircadastro.getTop()+mostCurrent._btseguircadastro.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(86));
mostCurrent._iconecadastro.setLeft(mostCurrent._btseguircadastro.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconepresentes.setTop(mostCurrent._btpresentes.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconepresentes.setLeft(mostCurrent._btpresentes.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconerastrear.setTop(mostCurrent._btrastrear.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconerastrear.setLeft(mostCurrent._btrastrear.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconeestatistica.setTop(mostCurrent._btestatisticas.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._iconeestatistica.setLeft(mostCurrent._btestatisticas.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
mostCurrent._btestatisticas.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
 break; }
// Steps 4, 5 and 6 differ only in the page opened: each loads TelaEvento with the Browser layout
// and passes the event key and stored UsuarioID as key1 and key2.
case 4: {
_removeviews();
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
_suid = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("UsuarioID","KVS_PASSWORD"));
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urlsitema+"/portal_marcacao.aspx?key1="+_evento_keycode+"&key2="+_suid);
 break; }
case 5: {
_removeviews();
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
_suid = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("UsuarioID","KVS_PASSWORD"));
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urlsitema+"/portal_favoritos.aspx?key1="+_evento_keycode+"&key2="+_suid);
 break; }
case 6: {
_removeviews();
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
_suid = BA.ObjectToString(mostCurrent._kvs._getencryptedobject("UsuarioID","KVS_PASSWORD"));
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urlsitema+"/portal_rastrear.aspx?key1="+_evento_keycode+"&key2="+_suid);
 break; }
// Steps 7, 8 and 9 open the URL prepared earlier in the matching _urldefinida field.
case 7: {
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urldefinida07);
 break; }
case 8: {
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urldefinida08);
 break; }
case 9: {
mostCurrent._activity.LoadLayout("TelaEvento",mostCurrent.activityBA);
mostCurrent._scrolleventomenu.getPanel().LoadLayout("Browser",mostCurrent.activityBA);
mostCurrent._lbeventonome.setText(BA.ObjectToCharSequence(_evento_nome));
_abrirnavegadordireto(_urldefinida09);
break; }
}
;
return "";
}
/**
 * Builds the event list from JSON array text: replaces the screen with SelecaoEventos, then adds
 * one card per array entry to the scroll panel, stacked 10 dip apart. Text that _func._vvvvvvv4
 * turns into "[]", or an empty array, leaves the list empty.
 */
public static String  _carregareventos(String _jsontexto) throws Exception{
List _eventos = null;
JSONParser _jsonparser = null;
Map _map1 = null;
int _i = 0;
int _totaleventos = 0;
CanvasWrapper.BitmapWrapper _backdrop = null;
PanelWrapper _painel = null;
int _alturascv = 0;
CardViewWrapper _cv = null;
ImageViewWrapper _imgcv = null;
int _novaaltura = 0;
boolean _temlogo = false;
int _yy = 0;
LabelWrapper _lbcv = null;
ColorDrawable _transparentcolor = null;
ButtonWrapper _btacesso = null;
ColorDrawable _btcolor = null;
anywheresoftware.b4a.keywords.Common.LogImpl("7524289","CarregarEventos:"+_jsontexto,0);
_removeviews();
mostCurrent._activity.LoadLayout("SelecaoEventos.bal",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.LogImpl("7524292","JSonTexto:"+_jsontexto,0);
if ((mostCurrent._func._vvvvvvv4(_jsontexto)).equals("[]") == false) { 
_jsonparser = new JSONParser();
_jsonparser.Initialize(_jsontexto);
_eventos = _jsonparser.NextArray();
_map1 = new Map();
if (_eventos.getSize()==0) { 
return "";};
_backdrop = new CanvasWrapper.BitmapWrapper();
_painel = mostCurrent._listaeventos.getPanel();
_painel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(255,255,255));
_alturascv = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
// Last index, so the loop visits every entry.
_totaleventos = _eventos.getSize()-1;
// One card per event: optional logo, event name and an access button
for (_i = 0; _i <= _totaleventos; _i++) {
_map1.setObject((Map.MyMap)(_eventos.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("7524319","Evento:"+BA.ObjectToString(_map1.Get("EVENTONOME")),0);
_cv = new CardViewWrapper();
_imgcv = new ImageViewWrapper();
_cv.Initialize(processBA,"CV");
_cv.setMaxElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_cv.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
// Cards span the screen width less 8 dip on each side; their height starts at 0 and is set once
// the content is placed.
_painel.AddView(_cv.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(8),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(16),0);
_cv.setContentPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0));
_cv.setTop(_alturascv);
_novaaltura = 0;
_temlogo = false;
// A non-empty LOGO entry is decoded from base64 and shown at card width with its aspect ratio
// kept.
if ((mostCurrent._func._vvvvvv1(BA.ObjectToString(_map1.Get("LOGO")))).equals("") == false) { 
_backdrop.Initialize3(new base64image()._decodetoimage(BA.ObjectToString(_map1.Get("LOGO"))).getObject());
// For example a 700 px card and a 400 x 200 logo give 700 * 200 / 400 = 350 px.
_novaaltura = (int) (_cv.getWidth()*_backdrop.getHeight()/(double)_backdrop.getWidth());
_imgcv.Initialize(mostCurrent.activityBA,"");
_imgcv.setBitmap(_backdrop.getObject());
_imgcv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_temlogo = anywheresoftware.b4a.keywords.Common.True;
 };
// yy is the running content height inside the card: logo, then label, then button.
_yy = _novaaltura;
if (_temlogo) { 
_imgcv.BringToFront();
_imgcv.setVisible(anywheresoftware.b4a.keywords.Common.True);
_cv.getPanel().AddView(_imgcv.getObject(),0,0,_cv.getWidth(),_novaaltura-anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_imgcv.setWidth(_cv.getWidth());
 };
_lbcv = new LabelWrapper();
_lbcv.Initialize(mostCurrent.activityBA,"");
_lbcv.setText(BA.ObjectToCharSequence(_map1.Get("EVENTONOME")));
_lbcv.setTextSize(12);
_lbcv.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_lbcv.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(75,mostCurrent.activityBA));
_lbcv.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbcv.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_lbcv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_transparentcolor = new ColorDrawable();
_transparentcolor.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent(0));
_lbcv.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,52,63,75));
_lbcv.setBackground(_transparentcolor.getObject());
_cv.getPanel().AddView(_lbcv.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(1)+_yy,_lbcv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
// At density 2 with the 350 px logo the label sits at 352 px and yy becomes 412.
_yy = _yy+anywheresoftware.b4a.keywords.Common.DipToCurrent(31);
_btacesso = new ButtonWrapper();
_btacesso.Initialize(mostCurrent.activityBA,"btAcessoEvento");
_btacesso.setText(BA.ObjectToCharSequence("Acessar evento"));
// Tag format read back by _btacessoevento_click, built from the evento_keycode and EVENTONOME
// entries.
_btacesso.setTag("["+BA.ObjectToString(_map1.Get("evento_keycode"))+"]{"+BA.ObjectToString(_map1.Get("EVENTONOME"))+"}");
_btcolor = new ColorDrawable();
_btacesso.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,52,63,75));
_btcolor.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,245,245,245),anywheresoftware.b4a.keywords.Common.DipToCurrent(0));
_btacesso.setBackground(_btcolor.getObject());
_cv.getPanel().AddView(_btacesso.getObject(),0,anywheresoftware.b4a.keywords.Common.DipToCurrent(2)+_yy,_cv.getWidth()+1,anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
// Continuing the example: button at 416 px, yy 504, so the card is 504 px high and the next card
// starts 20 + 504 + 20 = 544 px down. Without a logo a card is 77 dip high.
_yy = anywheresoftware.b4a.keywords.Common.DipToCurrent(40)+_yy+anywheresoftware.b4a.keywords.Common.DipToCurrent(6);
_cv.setHeight(_yy);
_alturascv = anywheresoftware.b4a.keywords.Common.DipToCurrent(10)+(_yy+_alturascv);
 }
// The panel covers every card plus 50 dip.
mostCurrent._listaeventos.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(50)+_alturascv);
 };
return "";
}
/**
 * Resets the per-activity state and makes new wrappers for the views; afterFirstLayout calls it
 * for each new instance, so statics such as _panelaberto and _logindireto start empty again. The
 * new _kvs still needs initializing, which activity_create does.
 */
public static String  _globals() throws Exception{
mostCurrent._logoglobal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_urldefinida07 = "";
_urldefinida08 = "";
_urldefinida09 = "";
_pagefinished = anywheresoftware.b4a.keywords.Common.False;
_loginrealizado = anywheresoftware.b4a.keywords.Common.False;
_evento_keycode = "";
_evento_nome = "";
_logindireto = anywheresoftware.b4a.keywords.Common.False;
_panelaberto = "";
mostCurrent._kvs = new keyvaluestore();
mostCurrent._lbversao = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtsenha = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtlogin = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btlogin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ckmanter = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._listaeventos = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panelrodape = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneltopo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btrefresh = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlogout = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bteventovoltar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbhelp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bthelp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneleventorodape = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrolleventomenu = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._paneleventotopo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbeventonome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._iconepresentes = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._browser = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._iconecadastro = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._iconerastrear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btpresentes = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btseguircadastro = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btrastrear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btestatisticas = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._iconeestatistica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgeventologo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbhome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bthome = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The icon shares its button's action.
 */
public static String  _iconecadastro_click() throws Exception{
_btseguircadastro_click();
return "";
}
public static String  _iconeestatistica_click() throws Exception{
return "";
}
public static String  _iconepresentes_click() throws Exception{
_carregapasso(5);
return "";
}
public static String  _iconerastrear_click() throws Exception{
_btrastrear_click();
return "";
}
public static String  _iconeseguircadastro_click() throws Exception{
_btseguircadastro_click();
return "";
}
/**
 * Receives each finished HTTP job. On success it dispatches on the job name: JobCarregaLogo,
 * JobCarregaEventos and JobLogin map to cases 0, 1 and 2, and any other name does nothing. Each
 * reply is XML whose result tag holds the payload. On every path the loading flag is cleared, the
 * job released and the wait dialog hidden.
 */
public static String  _jobdone(httpjob _job) throws Exception{
String _login = "";
String _senha = "";
String _clienteid = "";
String _usuarioid = "";
String _cypher = "";
String _textome = "";
List _eventos = null;
JSONParser _jsonparser = null;
Map _map1 = null;
int _i = 0;
SnackbarWrapper _snack = null;
anywheresoftware.b4a.keywords.Common.LogImpl("7720897","JobDone:"+_job._jobname+"Sucesso:"+BA.ObjectToString(_job._success),0);
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
switch (BA.switchObjectToInt(_job._jobname,"JobCarregaLogo","JobCarregaEventos","JobLogin")) {
// Logo job: the last entry with a non-empty LOGO sets the global logo, then the event menu opens.
case 0: {
_textome = _job._getstring();
_textome = mostCurrent._funcao._xmlgettagcontent(mostCurrent.activityBA,_textome,"RetornaUMEventoResult");
if ((mostCurrent._func._vvvvvvv4(_textome)).equals("[]") == false) { 
_jsonparser = new JSONParser();
_jsonparser.Initialize(_textome);
_eventos = _jsonparser.NextArray();
_map1 = new Map();
// An empty array leaves the switch before step 3, so the screen stays as it was; text that gives
// "[]" still opens step 3.
if (_eventos.getSize()==0) { 
break;};
for (_i = 0; _i <= _eventos.getSize()-1; _i++) {
_map1.setObject((Map.MyMap)(_eventos.Get(_i)));
if ((mostCurrent._func._vvvvvv1(BA.ObjectToString(_map1.Get("LOGO")))).equals("") == false) { 
mostCurrent._logoglobal.Initialize3(new base64image()._decodetoimage(BA.ObjectToString(_map1.Get("LOGO"))).getObject());
 };
 }
 };
_carregapasso(3);
mostCurrent._webservices._carregandodados = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
// Events job: builds the list, then records step 2.
_textome = _job._getstring();
_textome = mostCurrent._funcao._xmlgettagcontent(mostCurrent.activityBA,_textome,"RetornaEventosResult");
_carregareventos(_textome);
_carregapasso(2);
mostCurrent._webservices._carregandodados = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 2: {
_textome = _job._getstring();
_textome = mostCurrent._funcao._xmlgettagcontent(mostCurrent.activityBA,_textome,"ExecutaLoginResult");
// The login reply wraps each field in its own delimiters
_login = mostCurrent._func._vvvv6(_textome,"[","]");
_senha = mostCurrent._func._vvvv6(_textome,"(",")");
_clienteid = mostCurrent._func._vvvv6(_textome,"{","}");
_usuarioid = mostCurrent._func._vvvv6(_textome,"\\","/");
// A reply without the Cypher part leaves it empty and the login goes on.
try {
_cypher = mostCurrent._func._vvvv6(_textome,":",";");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_cypher = "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("7720945","Login:"+_clienteid+" UsuarioID:"+_usuarioid,0);
// A client id for which _func._vvvvvvv6 gives 0 means the login was refused; any other value is a
// success.
switch (BA.switchObjectToInt(mostCurrent._func._vvvvvvv6(_clienteid),0)) {
// Refused: shows a red snackbar, clears both fields and every stored entry, keeps Manter S only
// when the checkbox is ticked, and returns to the login step.
case 0: {
_snack = new SnackbarWrapper();
_snack.Initialize(mostCurrent.activityBA,"Snack",mostCurrent._activity.getObject(),"Login ou senha inválidos",_snack.DURATION_LONG);
mostCurrent._funcao._setsnackbarbackground(mostCurrent.activityBA,_snack,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._funcao._setsnackbartextcolor(mostCurrent.activityBA,_snack,anywheresoftware.b4a.keywords.Common.Colors.White);
_snack.Show();
mostCurrent._edtlogin.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtsenha.setText(BA.ObjectToCharSequence(""));
mostCurrent._kvs._putencyptedobject("Login","","KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Senha","","KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("ClienteID",0,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("UsuarioID",0,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Manter","N","KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Cypher","0","KVS_PASSWORD");
if (mostCurrent._ckmanter.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._kvs._putencyptedobject("Manter","S","KVS_PASSWORD");
 };
_loginrealizado = anywheresoftware.b4a.keywords.Common.False;
_carregapasso(1);
 break; }
default: {
// Accepted: the reply's values replace the stored ones.
mostCurrent._kvs._putencyptedobject("Login",_login,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Senha",_senha,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("ClienteID",_clienteid,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("UsuarioID",_usuarioid,"KVS_PASSWORD");
mostCurrent._kvs._putencyptedobject("Cypher",_cypher,"KVS_PASSWORD");
// Manter follows the checkbox only for a typed login; a direct login keeps the stored value.
if (_logindireto==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._ckmanter.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._kvs._putencyptedobject("Manter","S","KVS_PASSWORD");
 }else {
mostCurrent._kvs._putencyptedobject("Manter","N","KVS_PASSWORD");
 };
 };
// A typed login also gets a success snackbar and cleared fields.
if (_logindireto==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._kvs._putencyptedobject("Manter",mostCurrent._func._vvv3(BA.ObjectToString(mostCurrent._ckmanter.getChecked()),"S","N"),"KVS_PASSWORD");
_snack = new SnackbarWrapper();
_snack.Initialize(mostCurrent.activityBA,"Snack",mostCurrent._activity.getObject(),"Login realizado com sucesso!",_snack.DURATION_LONG);
mostCurrent._funcao._setsnackbarbackground(mostCurrent.activityBA,_snack,anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._funcao._setsnackbartextcolor(mostCurrent.activityBA,_snack,anywheresoftware.b4a.keywords.Common.Colors.White);
_snack.Show();
anywheresoftware.b4a.keywords.Common.LogImpl("7720989","retornou",0);
mostCurrent._edtlogin.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtsenha.setText(BA.ObjectToCharSequence(""));
 };
// Then the event list for this client is requested and the notification service started.
_loginrealizado = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._webservices._carregaeventos(mostCurrent.activityBA,_clienteid);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._servicenotification.getObject());
 break; }
}
;
 break; }
}
;
 }else {
// On failure only the error is logged and the screen stays as it was.
mostCurrent._webservices._carregandodados = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("7721005","Error: "+_job._errormessage,0);
 };
// Cleared here too, so the flag is reset after either branch.
mostCurrent._webservices._carregandodados = anywheresoftware.b4a.keywords.Common.False;
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _lbhelp_click() throws Exception{
_bthelp_click();
return "";
}
public static String  _lbhome_click() throws Exception{
_bthome_click();
return "";
}
public static String  _listaeventos_scrollchanged(int _position) throws Exception{
return "";
}
/**
 * Runs the process globals of main and the other modules in a fixed order, once per process. The
 * flag is set before the calls, so an exception is rethrown unchecked and they are not run again.
 */
public static void initializeProcessGlobals() {
     if (main.processGlobalsRun == false) {
	     main.processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
servicenotification._process_globals();
webservices._process_globals();
funcao._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
     }
}
/**
 * Process-wide values set once: the version shown on the splash, the store file name, the base URL
 * for every web page, and the shared helpers.
 */
public static String  _process_globals() throws Exception{
_timersplash = new anywheresoftware.b4a.objects.Timer();
_versao = "1.12";
_storagefile = "organizerstore";
_sql1 = new anywheresoftware.b4a.sql.SQL();
_func = new stringfunctions();
_badge = new de.torviro.ShortcutBadgerWrapper();
_urlsitema = "https://portal.example/";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Removes from the last index down so the remaining indices stay valid; with no views the loop
 * does not run.
 */
public static String  _removeviews() throws Exception{
for (int _i = mostCurrent._activity.getNumberOfViews()-1; _i >= 0; _i--) {
mostCurrent._activity.RemoveViewAt(_i);
 }
return "";
}
public static String  _scrolleventomenu_scrollchanged(int _position) throws Exception{
return "";
}
/**
 * Disabled first so the splash moves on only once.
 */
public static String  _timersplash_tick() throws Exception{
_timersplash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_aberturaapp();
return "";
}
}
