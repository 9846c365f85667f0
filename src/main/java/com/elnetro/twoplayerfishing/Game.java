/*
 * Runs a two-player fishing game as an Android activity that shows a load scene, a menu, a mode
 * picker, the game itself and a help screen, with an ad banner along the bottom edge. loadScene
 * returns the load scene at once and starts a worker thread. That thread reads the saved settings
 * from the nxsettings tag/value table, decodes the bitmaps and sounds, and builds the menu, mode
 * and game scenes. It then waits for isSceneLoaded and switches to the menu on the UI thread.
 * Later setting changes are written back to the same table, and exitGame sends a device report on
 * its own thread before finishing.
 */
package com.elnetro.twoplayerfishing;

import android.app.Service;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zalbevo.engine.BaseActivity;
import com.zalbevo.engine.BitmapUtil;
import com.zalbevo.engine.Scene;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The scenes call back into this activity to switch scenes, start a mode and change settings, and
 * it also listens for banner and full-screen ad events.
 */
public class Game extends BaseActivity implements MobclixAdViewListener,
		MobclixFullScreenAdViewListener {
	
	public enum SceneType {
		LOAD_SCENE, MENU_SCENE, MODE_SCENE, GAME_SCENE, END_SCENE, HELP_SCENE
	}
	
	public enum InstallType {
		REPLAY, INSTALL, UPDATE
	}
	
	/**
	 * Created on the loader thread, so the settings methods below depend on that thread having run
	 * first.
	 */
	protected NxSQLiteHelper mDBHelper;
	//共用
	private LoadScene mLoadScene;
	private AssetManager mAsset;
	private Typeface mTypeface;
	private Bitmap mBackgroundBitmap;
	private MenuScene mMenuScene;
	private ModeScene mModeScene;
	private GameScene mGameScene;
	private HelpScene mHelpScene;
	private MobclixMMABannerXLAdView mobclix;

	/**
	 * The mode last passed to playWithMode, which is then handed to GameScene.resetGame.
	 */
	private int mModeId = 0;
	private InstallType mInstallType = InstallType.REPLAY; // 0-重新打开，1-首次安装，2-版本升级
	/**
	 * Kept unless the settings table holds a "uuid" row; it is sent as the u parameter of the exit
	 * report.
	 */
	private String mUUID = "com.greensungames.onepiecegoldminer.uuid";
	// 声音，当前播放模式
	private boolean mHasSound = true;
	private boolean mHasVibrate = true;
	private int mLastPlay = 0; // 上一次选择的模式
	/**
	 * Created on the loader thread and passed to GameScene together with mSoundMoney and
	 * mVibrator.
	 */
	private MediaPlayer mSoundUp;
	private MediaPlayer mSoundMoney;
	private Vibrator mVibrator;

	@Override
	protected Scene loadScene() {
		setSwitchSceneShadowColor(0xFF0053BB);
		mAsset = getAssets();
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		// Scaled to the full screen and then shared by the load, menu, mode and help scenes.
		mBackgroundBitmap = BitmapUtil.decodeFromAsset(mAsset,
				"gfx/background1.png", Global.KEY);
		mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
				mWidthPixels, mHeightPixels, true);
		Bitmap logoBitmap = BitmapUtil.decodeFromAsset(mAsset, "gfx/logo.png",
				Global.KEY);
		mLoadScene = new LoadScene(mWidthPixels, mHeightPixels,
				mBackgroundBitmap, logoBitmap, mTypeface);
		
		// The banner is added at the bottom of mLayout, with the full screen width and a height of
		// Global.AD_HEIGHT.
		mobclix=new MobclixMMABannerXLAdView(this);
		mobclix.addMobclixAdViewListener(this);
		mobclix.setTestMode(false);
		mLayout.addView(mobclix,new FrameLayout.LayoutParams(mWidthPixels,
				Global.AD_HEIGHT,Gravity.BOTTOM));
		mobclix.getAd(); 
		
		// Load settings and the remaining scenes in the background
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Every value below is read as text: "1" means on for sound and vibrate, and any
				// other value means off.
				mDBHelper=new NxSQLiteHelper(Game.this, Global.DB_NAME, null, 1);
				SQLiteDatabase db=mDBHelper.getReadableDatabase();
				try{
					Cursor cursor=db.rawQuery("select tag, value from nxsettings",null);
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						String tag=cursor.getString(0);
						String value=cursor.getString(1);
						if ("uuid".equals(tag)){
							mUUID=value;
						}else if ("sound".equals(tag)){
							mHasSound="1".equals(value);
						}else if ("vibrate".equals(tag)){
							mHasVibrate="1".equals(value);
						}else if ("lastplay".equals(tag)){
							// A value that fails to parse stays 0. A parsed value outside 0..4,
							// such as "7", is dropped, and mLastPlay keeps its current value.
							int theLastPlay = 0;
							try{
								theLastPlay=Integer.parseInt(value);
							}catch(Exception e){
							}
							if (theLastPlay>=0 && theLastPlay<=4){
								mLastPlay=theLastPlay;
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
				}catch (Exception e) {
				}finally{
					db.close();
				}
				
				Bitmap shadowBitmap = BitmapUtil.decodeFromAsset(mAsset, "gfx/shadow.png",
						Global.KEY);
				shadowBitmap = Bitmap.createScaledBitmap(shadowBitmap,
						mWidthPixels, mHeightPixels, true);
				Bitmap optionUnselected = BitmapUtil.decodeFromAsset(mAsset, "gfx/unselected.png",
						Global.KEY);
				Bitmap optionSelected = BitmapUtil.decodeFromAsset(mAsset, "gfx/selected.png",
						Global.KEY);
				Bitmap gameBackgroundBitmap = BitmapUtil.decodeFromAsset(mAsset,
						"gfx/background2.png", Global.KEY);
				// Shorter than the screen by Global.AD_HEIGHT, which leaves the bottom strip free
				// for the banner.
				gameBackgroundBitmap = Bitmap.createScaledBitmap(gameBackgroundBitmap,
						mWidthPixels, mHeightPixels-Global.AD_HEIGHT, true);
				mSoundUp = MediaPlayer.create(Game.this, R.raw.soundup);
				mSoundMoney = MediaPlayer.create(Game.this, R.raw.soundmoney);
				mVibrator=(Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
				mMenuScene = new MenuScene(Game.this, mWidthPixels,
						mHeightPixels, mBackgroundBitmap, logoBitmap,
						shadowBitmap, optionUnselected, optionSelected,
						mTypeface);
				mModeScene = new ModeScene(Game.this, mWidthPixels,
						mHeightPixels, mBackgroundBitmap, logoBitmap,
						mTypeface);
				// Built with mode 0; playWithMode later calls resetGame with the mode the player
				// chose.
				mGameScene=new GameScene(Game.this, 0, mWidthPixels, mHeightPixels,
						gameBackgroundBitmap,
						shadowBitmap, optionUnselected, optionSelected,
						mTypeface,
						mSoundUp,mSoundMoney,mVibrator);
				// Wait until the load scene is shown before switching
				while (isSceneLoaded==false){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}
				
				// Scene changes are posted to the UI thread because this code runs on the worker
				// thread.
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						nextScene(SceneType.MENU_SCENE);
					}
				});
			}
		}).start();
		return mLoadScene;
	}

	/**
	 * Reuses the scenes built during loading. Only the help scene is built on first request and
	 * then cached, and END_SCENE falls through to default and does nothing.
	 */
	public void nextScene(SceneType pNextSceneType) {
		switch (pNextSceneType) {
		case LOAD_SCENE:
			setScene(mLoadScene);
			break;
		case MENU_SCENE:
			setScene(mMenuScene, true);
			break;
		case MODE_SCENE:
			setScene(mModeScene, true);
			break;
		case GAME_SCENE:
			setScene(mGameScene, true);
			break;
		case HELP_SCENE:
			if (mHelpScene==null){
				Bitmap helpBitmap = BitmapUtil.decodeFromAsset(mAsset, "gfx/help.png",
						Global.KEY);
				Bitmap backBitmap = BitmapUtil.decodeFromAsset(mAsset, "gfx/back.png",
						Global.KEY);
				mHelpScene = new HelpScene(Game.this, mWidthPixels,
						mHeightPixels, mBackgroundBitmap, helpBitmap,
						backBitmap, mTypeface);
			}
			setScene(mHelpScene, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the chosen mode as "lastplay" and then restarts the game scene in that mode. A
	 * database failure is swallowed, so the game still starts with the mode kept only in memory.
	 */
	public void playWithMode(int pModeId) {
		mModeId = pModeId;
		mLastPlay=mModeId;
		
		SQLiteDatabase db=mDBHelper.getWritableDatabase();
		try{
			Cursor cursor=db.rawQuery("select value from nxsettings where tag='lastplay'",null);
			cursor.moveToFirst();
			// If a row exists, it is rewritten only when the stored number differs. With no row,
			// one is inserted, so the table keeps one "lastplay" row.
			if (cursor.isAfterLast()==false){
				int storedLastPlay=cursor.getInt(0);
				cursor.close();
				if (mLastPlay!=storedLastPlay){
					db.execSQL("update nxsettings set value='"+mLastPlay+"' where tag='lastplay'");
				}
			}else{
				cursor.close();
				db.execSQL("insert into nxsettings (tag, value) values ('lastplay', '"+mLastPlay+"')");
			}
		}catch (Exception e){
		}finally{
			db.close();
		}
		
		mGameScene.resetGame(mModeId);
		nextScene(SceneType.GAME_SCENE);
	}
	
	public void setInstallType(InstallType pInstallType){
		mInstallType=pInstallType;
	}
	
	public int getLastPlay(){
		return mLastPlay;
	}
	
	public String getUUID(){
		return mUUID;
	}
	
	public boolean getHasSound() {
		return mHasSound;
	}
	
	public boolean getHasVibrate(){
		return mHasVibrate;
	}

	/**
	 * Acts only when the value changes. Memory and the game scene are updated before the write, so
	 * a failed write still changes the setting for this session. Through mDBHelper and mGameScene,
	 * this needs the loader thread to have finished.
	 */
	public void setHasSound(boolean pHasSound) {
		if (pHasSound != mHasSound) {
			mHasSound = pHasSound;
			mGameScene.setHasSound(mHasSound);
			
			String hasSound=mHasSound?"1":"0";
			SQLiteDatabase db=mDBHelper.getWritableDatabase();
			try{
				Cursor cursor=db.rawQuery("select value from nxsettings where tag='sound'",null);
				cursor.moveToFirst();
				if (cursor.isAfterLast()==false){
					cursor.close();
					
					db.execSQL("update nxsettings set value='"+hasSound+"' where tag='sound'");
				}else{
					cursor.close();
					
					db.execSQL("insert into nxsettings (tag, value) values ('sound', '"+hasSound+"')");
				}
			}catch(Exception e){
				// The finally block still closes the database before this return takes effect.
				return;
			}finally{
				db.close();
			}
		}
	}
	
	/**
	 * Same pattern as setHasSound: check for a change, update the game scene, then update or
	 * insert the "vibrate" row as "1" or "0".
	 */
	public void setHasVibrate(boolean pHasVibrate){
		if (pHasVibrate != mHasVibrate) {
			mHasVibrate = pHasVibrate;
			mGameScene.setHasVibrate(mHasVibrate);
			
			String hasVibrate=mHasVibrate?"1":"0";
			SQLiteDatabase db=mDBHelper.getWritableDatabase();
			try{
				Cursor cursor=db.rawQuery("select value from nxsettings where tag='vibrate'",null);
				cursor.moveToFirst();
				if (cursor.isAfterLast()==false){
					cursor.close();
					
					db.execSQL("update nxsettings set value='"+hasVibrate+"' where tag='vibrate'");
				}else{
					cursor.close();
					
					db.execSQL("insert into nxsettings (tag, value) values ('vibrate', '"+hasVibrate+"')");
				}
			}catch(Exception e){
				return;
			}finally{
				db.close();
			}
		}
	}
	
	/**
	 * Lookup table that turns a value from 0 to 15 into its lowercase hex digit.
	 */
	private final char[] hexDigits={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	
	/**
	 * Returns the 16-byte MD5 digest as 32 lowercase hex characters, or "" if MD5 is not
	 * available.
	 */
	public String getMD5String(String pString){
		try{
			MessageDigest alg=MessageDigest.getInstance("MD5");
			byte[] bs=alg.digest(pString.getBytes());
			char[] cs=new char[32];
			int i=0;
			for (int j=0;j<16;j++){
				byte aByte=bs[j];
				// Shift binds tighter than &, so the mask keeps the high nibble even though the
				// byte is sign-extended. For example, byte -89 (0xA7) gives 'a' here and '7' on
				// the next line.
				cs[i++]=hexDigits[aByte >>> 4 & 0XF];
				cs[i++]=hexDigits[aByte & 0XF];
			}
			return new String(cs);
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Hashes the mode, the level count and the time minus one. For example, (2, 5, 100) hashes the
	 * text "nx.fishing.2.5.99".
	 */
	public String getSettingsCode(int pGameMode, int pAvailableLevelCount, long time){
		return getMD5String("nx.fishing."+pGameMode+"."+pAvailableLevelCount+"."+(time-1l));
	}

	/**
	 * The report runs on its own thread, so finish() is called without waiting for the network.
	 */
	public void exitGame() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				requestLog();
			}
		}).start();
		finish();
	}
	
	// Reports device and install info to the stats server, ignoring the response
	private void requestLog(){
		BufferedInputStream bis=null;
		try{
			// The model and release strings are URL-encoded, while the SDK level, install type and
			// UUID are added as they are.
			URL url=new URL("http://ad.fishingstats.example/ad?n="+Global.APP_NAME+"&m="+URLEncoder.encode(Build.MODEL)+"&s="+Build.VERSION.SDK+"&r="+URLEncoder.encode(Build.VERSION.RELEASE)+"&v=1&i="+mInstallType+"&u="+mUUID);
			URLConnection conn=url.openConnection();
			// Read timeout of three seconds; any failure, timeout included, is caught and ignored.
			conn.setReadTimeout(3000);
			bis=new BufferedInputStream(conn.getInputStream());
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			int current = 0;
			// The response is read to the end one byte at a time before the stream is closed.
			while ((current = bis.read()) != -1) {
				baf.append((char) current);
			}
		}catch(Exception e){
		}finally{
			if (bis!=null){
				try{
					bis.close();
				}catch(Exception e){
				}
			}
		}
	}

	public int getAdHeight() {
		return Global.AD_HEIGHT;
	}

	@Override
	protected String getAdmobPublisherId() {
		return "YOUR_ADMOB_PUBLISHER_ID";
	}
	
	@Override
	public void onAdClick(MobclixAdView adView) {
		
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adView, String arg1) {
		
	}

	/**
	 * When the banner fails to load, it is hidden and the game surface is raised above it.
	 */
	@Override
	public void onFailedLoad(MobclixAdView adView, int errorId) {
		mobclix.setVisibility(MobclixAdView.GONE);
		mSurfaceView.bringToFront();
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adView, int arg1) {
		return false;
	}

	/**
	 * When a banner loads, it is shown and raised above the game surface.
	 */
	@Override
	public void onSuccessfulLoad(MobclixAdView adView) {
		mobclix.setVisibility(MobclixAdView.VISIBLE);
		mobclix.bringToFront();
	}
	
	@Override
	public void onDismissAd(MobclixFullScreenAdView adView) {
	}

	@Override
	public void onFailedLoad(MobclixFullScreenAdView adView, int errorId) {
		
	}

	@Override
	public void onFinishLoad(MobclixFullScreenAdView adView) {
		
	}

	@Override
	public void onPresentAd(MobclixFullScreenAdView adView) {
		
	}

	@Override
	public String keywords() {
		return null;
	}

	@Override
	public String query() {
		return null;
	}
	
	@Override
	protected boolean hasUbinuriView(){
		return false;
	}
}
