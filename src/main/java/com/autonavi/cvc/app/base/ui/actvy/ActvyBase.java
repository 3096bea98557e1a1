/*
 * Base activity for the app's screens: each instance pushes itself onto a shared static stack in
 * onCreate, moves to its top in onResume and leaves it in finish, which is what lets exitApp
 * finish every screen. onStart and onStop keep a shared count of started screens and run the
 * foreground and background tasks, so the application hears about whole-app transitions rather
 * than each screen change. setContentView wraps each page layout in a common root template with
 * navigation bar, help panel and loading view, then calls the subclass's initViews. startLoad
 * shows that loading view while an ActvyLoadTask runs.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.VwHelpPanel;
import com.autonavi.cvc.app.aacgas.ui.view.VwLayoutMark;
import com.autonavi.cvc.app.aacgas.ui.view.VwNaviBar;
import com.autonavi.cvc.app.aacgas.ui.view.MarkCallback;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.JsonHelper2;

import java.util.EmptyStackException;
import java.util.Stack;

public abstract class ActvyBase extends Activity implements View.OnClickListener,
		MarkCallback {
	// 显示消息的对话框的id
	public static final int DIALOG_MESSAGE_ID = 0x4001;
	// Activity堆栈，记录运行中的activity，用于退出等功能的实现
	public static Stack activityStack = new Stack();
	/**
	 * Incremented in onStart and decremented in onStop, so it is zero only when no screen is
	 * between those two calls.
	 */
	static int startedCount = 0;

	/**
	 * The lifecycle tasks and the screen receiver set this true after announcing foreground and
	 * false after announcing background, so each task fires once per transition.
	 */
	public static boolean inBackground = false;

	static Runnable backgroundCheckTask = new BackgroundCheckTask();

	static Runnable foregroundTask = new ForegroundTask();

	/**
	 * Empty static hook; ScreenStateReceiver calls it once for each ActvyBase on the stack on
	 * every screen on or off broadcast.
	 */
	protected static void onScreenStateChanged() {
	}

	// 表明为了节能，已经关闭屏幕，是否要进入休眠状态
	static boolean screenPowerEnabled = true;

	// 侦听屏幕亮灭广播
	static BroadcastReceiver screenReceiver = new ScreenStateReceiver();

	// 显示对话框时将该属性设置为非空
	String message = "";

	// 当前界面的layout id
	int layoutResId = -1;

	// 标记，表示在stop之后是否要释放wakelock
	boolean releaseWakeLockOnStop = false;

	protected VwHelpPanel helpPanel = null;
	protected VwNaviBar naviBar = null;
	protected PowerManager.WakeLock wakeLock = null;
	// 页面加载过程中显示的视图
	protected ViewGroup loadingView = null;
	// 是否记住该界面
	protected boolean rememberState = true;
	// 界面是否进入resume状态
	protected boolean resumed = false;
	// 界面加载任务
	ActvyLoadTask loadTask = null;


	// 退出程序
	public static void exitApp() {
		// ActvyBase.finish removes the top entry on each pass, which is what lets this loop drain
		// the stack.
		while (!activityStack.empty()) {
			((Activity) activityStack.peek()).finish();
		}

		AppGlobals.application.onTerminate();

		// Android强行杀死进程...
		ActivityManager mActivityManager = (ActivityManager) AppGlobals.application
				.getSystemService("activity");
		mActivityManager.restartPackage(AppGlobals.application.getPackageName());

		// ============退出方法===========
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	// 返回屏幕亮灭广播的接收器
	public static BroadcastReceiver getScreenReceiver() {
		return screenReceiver;
	}

	// 启动页面加载任务
	public final synchronized int startLoad(ResultHandler handler) {
		// Returns 1 when a new task was started or the running task already uses this handler, and
		// 3 when a task for another handler is running; loadingView must already exist, so
		// setContentView has to run first.
		if (loadTask == null) {
			// 如果页面没有加载任务，则创建一个
			loadTask = new ActvyLoadTask(this);
			loadTask.setHandler(handler);
			loadTask.execute();
		} else {
			// Passing the same handler again only shows the loading view again and keeps the
			// running task.
			if (loadTask.getHandler().equals(handler)) {
				// 如果已经有加载任务
				// 并且加载任务使用的是同一个请求处理器
				// 显示加载界面并重新设置请求处理器
				loadingView.setVisibility(View.VISIBLE);
				loadTask.setHandler(handler);
			} else {
				// 页面已经有了加载任务
				// 该页面无法再次处理请求
				return 3;
			}
		}
		return 1;
	}

	// 查找按钮并设置点击监听
	protected final Button bindButton(int resid) {
		// Clicks are routed to this activity's onClick, which subclasses override.
		Button btn = (Button) findViewById(resid);
		btn.setOnClickListener(this);
		return btn;
	}

	// 从初始化实现中分离出来，等待子函数调用
	public abstract void initViews();

	@Override
	public void refresh() {

	}

	@Override
	public void finish() {
		try {
			// The stack is popped if this activity's component is on top; a screen that is not
			// topmost has its own entry removed from the stack.
			Activity activity = (Activity) activityStack.peek();
			if (activity.getComponentName().equals(getComponentName())) {
				activityStack.pop();
				Log.d("as log", activity.getComponentName().getClassName());
			}
			// Does nothing when the pop above already removed this instance; otherwise drops it
			// from lower in the stack. An empty stack makes peek throw, which skips both steps.
			activityStack.remove(this);
		} catch (EmptyStackException e) {
			// activitystack为空
		}
		// Stores false under the class name key; onCreate reads that key with a default of true,
		// so after one finish, later instances of the class start with rememberState false.
		if (rememberState) {
			AppGlobals.prefsEditor.putBoolean(getClass().toString(), false);
			AppGlobals.prefsEditor.commit();
		}
		super.finish();
	}

	public final VwNaviBar getNaviBar() {
		return this.naviBar;
	}

	// 是否正在加载
	public final boolean isLoading() {
		return loadTask != null && loadTask.getRequest() != null;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// layoutResId stays -1 until setContentView runs, so screens without a layout skip this;
		// otherwise the layout is rebuilt for the new configuration and view state is carried
		// across in a temporary Bundle.
		if (layoutResId > 0) {

			Bundle setting = new Bundle();
			closeOptionsMenu();
			onSaveInstanceState(setting);
			setContentView(layoutResId);
			onRestoreInstanceState(setting);
		}
	}

	// 界面create事件
	@Override
	public void onCreate(Bundle savedInstanceState) {
		screenPowerEnabled = true;
		resumed = true;
		rememberState = AppGlobals.prefs.getBoolean(getClass().toString(), true);

		// 默认使用窗口主题
		setTheme(R.style.Theme_AsWindow);

		// The theme is set before super.onCreate so it is in effect for every view inflated
		// afterwards.
		super.onCreate(savedInstanceState);
		// onResume later moves this entry back to the top if another screen was pushed over it.
		activityStack.push(this);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	// 根据id中的类型位创建对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids with bit 0x4000 are message dialogs: DIALOG_MESSAGE_ID (0x4001) gets an alert with
		// the current message and one button that only dismisses it, and other ids with that bit
		// go to the default handling. Ids without it, e.g. 0x1000, where (0x1000 & 0x3000) >> 12
		// is 1, return null.
		Dialog dlg = null;
		// 如果为消息对话框，一般只需要一个按钮来关闭对话框
		if ((id & 0x4000) != 0) {
			// 如果是ID为DIALOG_MESSAGE_ID的对话框，则弹出对话框
			if (id == DIALOG_MESSAGE_ID) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message);
				builder.setPositiveButton(
						AppGlobals.application.getResources().getString(R.string.QUEDING),
						null);
				dlg = builder.create();
			} else {
				dlg = super.onCreateDialog(id);
			}
			// 否则按照默认处理
		} else {
			// 其他类型的对话框，目前不创建对话框
			switch ((id & 0x3000) >> 12) {
			case 0:
				new AlertDialog.Builder(this);
				break;
			default:
				break;
			}
		}
		return dlg;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 如果该活动进入活动状态
		// 移动堆栈
		resumed = true;
		// Example: stack [A, B, C] and A resumes; index 0 is below the top index 2, so A is
		// removed and pushed, giving [B, C, A].
		int position = activityStack.indexOf(this);
		if (position != -1 && position < activityStack.size() - 1) {
			activityStack.remove(position);
			activityStack.push(this);
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Counting up before the foreground task runs lets the first start (count 0 to 1) announce
		// onAppForeground.
		startedCount++;
		foregroundTask.run();
		resumed = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// stop可以认为是activity结束展示，finish可认为是activity结束使用
		// resume和stop仅仅是用来表示activity处于前台，必须和finish同时使用才能确定activity的生命周期
		startedCount--;
		// The check runs 100 ms later, so another screen's onStart within that time keeps the
		// count above zero and no background event fires.
		getWindow().getDecorView().postDelayed(backgroundCheckTask, 100);
		// The flag below releases the app-wide AppGlobals.wakeLock, not this activity's wakeLock
		// field.
		resumed = false;
		// 如果设置了标记，释放wakelock
		if (releaseWakeLockOnStop)
			AppGlobals.wakeLock.release();
		super.onStop();
	}

	// 将layout添加一层，如果该层上layout没有对模板中的view覆盖，会使模板中的view显示，如标题栏
	@Override
	public void setContentView(int layoutResID) {
		// Recorded so onConfigurationChanged can rebuild the same layout.
		layoutResId = layoutResID;
		LayoutInflater inflater = LayoutInflater.from(this);
		// 先让屏幕显示一个空的视图
		super.setContentView(new TextView(this));
		// 加载顶级layout模板,该模板包括了标题栏等公用view
		ViewGroup asroot = (ViewGroup) findViewById(android.R.id.content);
		// The placeholder TextView is cleared so the content frame holds only the root template.
		asroot.removeAllViews();
		JsonHelper2.inflateInto(this, asroot, R.layout.vw_screen_root);
		View layout = inflater.inflate(layoutResID, null);
		// 将真正的layout加入模板
		ViewGroup as = (ViewGroup) findViewById(R.id.asroot);
		VwLayoutMark mark = ((VwLayoutMark) findViewById(R.id.lastlayout));
		mark.setLayoutListener(this);

		// The page layout goes inside the template's asroot group, leaving template views such as
		// the title bar visible where the page does not cover them.
		as.addView(layout);

		// 获取helppanel的引用
		helpPanel = (VwHelpPanel) findViewById(R.id.helpPanel);
		// 获取等待动画的引用
		loadingView = (ViewGroup) findViewById(R.id.linearlayout_loading);
		// 获取navibar的引用
		naviBar = (VwNaviBar) findViewById(R.id.vw_navi_bar);

		// naviBar is assigned only in this method, so setTitle needs setContentView to have run;
		// initViews comes last so subclasses find every template view already bound.
		naviBar.setTitle(getTitle().toString());
		// 调用 initViews 函数
		initViews();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Relies on naviBar, which only setContentView assigns.
		naviBar.setTitle(title.toString());
		super.setTitle(title);
	}
}
