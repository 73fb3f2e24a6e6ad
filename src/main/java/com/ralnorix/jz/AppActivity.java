/*
 * Hosts a Cocos2d-x game. It counts launches in the UpdateVersionUtils singleton so that only the
 * first instance does full setup. That setup covers the Testin and MelleRel SDKs, FGService, the
 * version check, the logo and the choice between a downloaded libcocos2dcpp.so and the bundled
 * library. Second and later instances skip all of this and finish themselves from onResume through
 * mHandler. When the channel is MelleRel, lifecycle, intent, configuration and result callbacks
 * are forwarded to MelleRelOpenApi. The back key goes through that SDK's exit flow.
 */
package com.ralnorix.jz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.openapi.MelleRelOpenApi;
import com.testin.agent.TestinAgent;
import com.utils.FGCodeContent;
import com.utils.UpdateVersionUtils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    private String uiResRootName = FGCodeContent.ABSOLUTE_NAME_RESOURCE;
    /**
     * Shared by every level of the recursive deleteDirectory, so an inner call's result overwrites
     * the outer one's.
     */
    private boolean deleteFileFlag = false;
    /**
     * File name of the downloaded engine library, looked for under the files directory in
     * onCreate.
     */
    private String cocos2dxSoName = "libcocos2dcpp.so";
    /**
     * Snapshot of the shared launch counter taken in onCreate. A value above 1 marks this object
     * as a duplicate instance.
     */
    private int instanceCount = 0;

    /**
     * Message 100 comes from onResume on duplicate instances. Sending it defers finish() until
     * after onResume has returned.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                AppActivity.this.finish();
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The counter lives in a singleton, so a second launch in the same process sees a value of
        // 2 or more.
        UpdateVersionUtils.GetInstance().mainActivityCount++;
        instanceCount = UpdateVersionUtils.GetInstance().mainActivityCount;
        Log.i("FG", "mainActivityCount ==" + UpdateVersionUtils.GetInstance().mainActivityCount);
        if (instanceCount > 1) {
            // Duplicate instances skip SDK setup and native library loading and go straight to the
            // Cocos2d-x base setup.
            super.onCreate(savedInstanceState);
        } else {
            Log.i("FG", "AppActivity onCreate ");

            TestinAgent.init(this);
            TestinAgent.setUserInfo("SampleDebug");
//    		 发布版本必须关闭此开关
            TestinAgent.setLocalDebug(true);
            MelleRelOpenApi.getInstance().isOpenStatLog(true);
            MelleRelOpenApi.getInstance().isOpenLog(true);

            Intent intent = new Intent(this,FGService.class);
            startService(intent);
            UpdateVersionUtils.GetInstance().setCrtActivity(this);
            UpdateVersionUtils.GetInstance().initCheckVersion();
            Bundle bundle = getIntent().getExtras();
            // getBoolean returns false for a missing key, so the logo shows unless the extras
            // explicitly carry nologo=true.
            if(bundle == null || bundle.getBoolean("nologo") == false)
            {
                MelleRelOpenApi.getInstance().showLogo(this,null);
            }


            initChannelParams();
            JniInterface.initAndroidAdId();
            JniInterface.initAppPackageName();

            // Resolves to <filesDir>/<ABSOLUTE_NAME_LIBRARY>/libcocos2dcpp.so, the downloaded copy
            // that the branches below prefer over the bundled one.
            String libFilePath=getFilesDir().getAbsolutePath()+ File.separator+FGCodeContent.ABSOLUTE_NAME_LIBRARY+File.separator+cocos2dxSoName;

            if (bundle != null) {
                Log.i("FG", "has bundle.");
                boolean  updateFlag = bundle.getBoolean("update");
                Log.i("FG", "LibFilePath = " + libFilePath);
                // With update=true a missing downloaded file shows a toast before falling back to
                // the bundled library. With update=false the same fallback happens silently.
                if (updateFlag == true) {
                    // 官方升级so，不需要加载apk包内的so文件
                    Log.i("FG", "AppActivity update flag == true");
                    File soFile = new File(libFilePath);
                    if (soFile.exists()) {
                        Log.i("FG", "updateFlag soFile.exists");
                        System.load(libFilePath);
                    }  else {
                        Toast.makeText(this, "最新so文件读取错误",Toast.LENGTH_LONG).show();
                        Log.e("FG", "最新so文件读取错误 , so文件路径不存在");
                        System.loadLibrary("cocos2dcpp");
                    }
                } else {
                    File soFile = new File(libFilePath);
                    if (soFile.exists()) {
                        System.load(libFilePath);
                    } else {
                        System.loadLibrary("cocos2dcpp");
                    }
                }

            } else {
                // With no extras, the choice depends on how the stored local version compares with
                // the package version.
                UpdateVersionUtils.GetInstance().setCrtActivity(this);
                String localVer = UpdateVersionUtils.GetInstance().getLocalVersion();
                String pkgVer = UpdateVersionUtils.GetInstance().getPackageVersion();
                // If the package version can't be read, the bundled library is loaded.
                if (pkgVer == null || pkgVer.equals("")) {
                    // 获取失败，先加载包内的so文件
                    System.loadLibrary("cocos2dcpp");
                } else if (localVer == null || pkgVer == null || localVer.equals("") || pkgVer.equals("")) {
                    // 有数据错误，啥都不干
                } else {
                    // Matching versions mean the downloaded library, if present, belongs to this
                    // build.
                    if (localVer.equals(pkgVer)) {
                        File soFile = new File(libFilePath);
                        if (soFile.exists()) {
                            System.load(libFilePath);
                        } else {
                            System.loadLibrary("cocos2dcpp");
                        }
                    } else {
                        // When checkWholeUpdateStatus returns true, the bundled library is used
                        // even if a downloaded file exists. When it returns false, the downloaded
                        // file is preferred.
                        boolean updateFlag = UpdateVersionUtils.GetInstance().checkWholeUpdateStatus(localVer, pkgVer);
                        if (updateFlag) {
                            System.loadLibrary("cocos2dcpp");
                        } else {
                            File soFile = new File(libFilePath);
                            if (soFile.exists()) {
                                Log.i("FG", "updateFlag = false , load new lib");
                                System.load(libFilePath);
                            }  else {
                                System.loadLibrary("cocos2dcpp");
                            }
                        }
                    }

                }

            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The flag and the library loading above all happen before the base Cocos2d-x activity
            // setup runs.
            super.onCreate(savedInstanceState);

        }
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // request a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    private boolean checkVersion() {
        return true;

    }


    /**
     * Called only from the first instance's onCreate, before the ad-id and package-name
     * initialization and before any native library is loaded.
     */
    private void initChannelParams() {
        JniInterface.setChannel(FGCodeContent.FG_CHANNEL_MELLEREL);
        JniInterface.setActivityContext(this);
        JniInterface.Init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart, onStop and onDestroy notify the SDK only for the first instance. onPause,
        // onSaveInstanceState, onNewIntent, onConfigurationChanged and onActivityResult forward
        // for every instance whenever the channel matches.
        if (instanceCount <= 1) {
            if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
                MelleRelOpenApi.getInstance().onStartGame(YZJniInterface.gameData);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwarded on every restart with no channel or instance check.
        MelleRelOpenApi.getInstance().callOtherFunction("onRestart", "", null);
    }

    @Override
    protected void onStop() {
        Log.i("FG", "APPActivity onStop");
        super.onStop();
        if (instanceCount <= 1) {
            if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
                MelleRelOpenApi.getInstance().onStopGame(YZJniInterface.gameData);
            }
        }

    }


    @Override
    protected void onDestroy() {
        Log.i("FG", "APPActivity onDestroy");
        super.onDestroy();
        if (instanceCount <= 1) {
            if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
                MelleRelOpenApi.getInstance().onDestroy();
            }
        }

    }

    @Override
    protected void onPause() {
        Log.i("FG", "APPActivity onPause");
        super.onPause();
        if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
            MelleRelOpenApi.getInstance().onPauseGame(YZJniInterface.gameData);
        }
    }


    @Override
    protected void onResume() {
        Log.i("FG","APPActivity onResume "+ this.toString());
        super.onResume();
        if (instanceCount > 1) {
            // A duplicate instance finishes on its first resume, so only the original keeps
            // running.
            mHandler.sendEmptyMessage(100);
        } else {
            if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
                MelleRelOpenApi.getInstance().onResumeGame(YZJniInterface.gameData);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
            MelleRelOpenApi.getInstance().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
            MelleRelOpenApi.getInstance().onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
            MelleRelOpenApi.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
            MelleRelOpenApi.getInstance().onActivityResult(requestCode, resultCode, data,YZJniInterface.gameData);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) always returns true, even when the channel isn't
        // MelleRel and nothing else happens. Repeated back events and all other keys go to the
        // base class.
        boolean bRet = true;
        Log.i("FG", "coming into onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.i("FG", "coming into onKeyDown . keyCode_Back");
            if (JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
                Log.i("FG", "coming into onKeyDown FGCodeContent.FG_CHANNEL_MELLEREL");
                MelleRelOpenApi.getInstance().exit(new IExitCallBack() {
                    @Override
                    public void onFinished(String msg, int code) {
                        // Exit code 103 quits at once, and 105 asks the player to confirm first.
                        // Any other code leaves the game running. In both quit paths, finish is
                        // followed by System.exit(0), which ends the whole process.
                        if (code == 103) {
                            MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
                            AppActivity.this.finish();
                            System.exit(0);
                        } else if (code == 105) {
                            AlertDialog alert = new AlertDialog.Builder(AppActivity.this).setTitle("提示")
                                    .setMessage("确定要退出么")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
                                                    AppActivity.this.finish();
                                                    System.exit(0);
                                                }
                                            })
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).create();
                            alert.show();
                        }

                    }
                },YZJniInterface.gameData);
            }

        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }



    private String getLocalVersion() {
        SharedPreferences shared = getSharedPreferences(FGCodeContent.SHARED_NAME,
                MODE_PRIVATE);
        // Returns an empty string when no version has been stored yet.
        return shared.getString(FGCodeContent.SHARED_KEY_VERSION, "");
    }

    private String getAppVersionName()

    {
        String versionName = null; // 初始值
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null if the package lookup throws NameNotFoundException.
        return versionName;
    }

    private void updateSharedPreferencesVersionCode(String versionCode) {
        Log.i("FG","new versionCode == " + versionCode);
        SharedPreferences shared = getSharedPreferences(FGCodeContent.SHARED_NAME,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(FGCodeContent.SHARED_KEY_VERSION, versionCode);
        // commit writes synchronously on the calling thread. Its boolean result is not checked.
        editor.commit();
    }



    @Override
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            file.delete();
            // The flag reports that a regular file was found at the path. The result of
            // file.delete() is not used.
            flag = true;
        }
        return flag;
    }

    /**
     * Removes the files and subdirectories depth-first, then the directory itself. An empty
     * directory skips the loop with the flag still true and is deleted directly. Returns false if
     * the path is missing, is not a directory, or any child fails.
     */
    private boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        boolean flag = false;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        deleteFileFlag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                // Calls the path-based deleteFile override above and stops at the first child that
                // reports false.
                deleteFileFlag = deleteFile(files[i].getAbsolutePath());
                if (!deleteFileFlag)
                    break;
            }
            // 删除子目录
            else {
                deleteFileFlag = deleteDirectory(files[i].getAbsolutePath());
                if (!deleteFileFlag)
                    break;
            }
        }

        // 删除当前目录
        if (deleteFileFlag && dirFile.delete()) {
            flag = true;
        }

        return flag;
    }


    private String getLocalLibName() {
        SharedPreferences shared = getSharedPreferences(FGCodeContent.SHARED_NAME,
                MODE_PRIVATE);
        // Returns an empty string when no library name has been stored.
        return shared.getString(FGCodeContent.SHARED_KEY_LIBNAME, "");
    }


    private void registerAction()
    {
        Log.i("devlog","registerAction");


        IntentFilter timeTickFilter = new IntentFilter();
        // TIME_TICK is broadcast once a minute and reaches only receivers registered at runtime,
        // as done here. Each call registers a new TimeTickReceiver.
        timeTickFilter.addAction("android.intent.action.TIME_TICK");

        TimeTickReceiver timeTickReceiver = new TimeTickReceiver();

        registerReceiver(timeTickReceiver, timeTickFilter);


    }


}
