/*
 * Keeps the app's local version bookkeeping and drives the update check through one shared
 * instance bound to the current Activity. setCrtActivity must come first, since every file, asset
 * and package lookup goes through m_crtActivity. initCheckVersion then prepares the download,
 * resource and library directories and picks reqVersionString, wiping caches on first run or when
 * the installed versionName changes. GetCheckVersionSuffixUrl turns reqVersionString, the opid and
 * the phone id into the request path. HandleCheckVersionResult parses the server reply and either
 * opens CheckVersionActivity or marks the check finished.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.ralnorix.jz.CheckVersionActivity;
import com.ralnorix.jz.JniInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionUtils {
	private final String CUR_TAG = "UpdateVersionUtils";
	/**
	 * Created on the first GetInstance call and returned on every later call.
	 */
	private static UpdateVersionUtils instance = null;
	String rootFileDirPath = null;
	String downloadDir = null;
	String resourceDir = null;
	String libraryDir = null;
	public int mainActivityCount = 0;
	/**
	 * Version sent to the server; set by initCheckVersion and beforeCheckVersion and read by
	 * GetCheckVersionSuffixUrl.
	 */
	public String reqVersionString = null;

	/**
	 * Holds the outcome of the latest delete inside deleteDirectory. Recursive calls overwrite it,
	 * so it is checked right after each one.
	 */
	boolean deleteFileFlag = false;

	private Activity m_crtActivity = null;
	private Activity m_updateActivity = null;

	/**
	 * Raw server reply, stored only when an update is needed and exposed through
	 * getCheckVersionResult.
	 */
	private String m_CheckVersionResult;
	/**
	 * Becomes true only when the reply says no update is needed; beforeCheckVersion resets it for
	 * the next check.
	 */
	private boolean m_CheckVersionFinished = false;

	private UpdateVersionUtils() {
	}

	public static UpdateVersionUtils GetInstance() {
		if (instance == null) {
			instance = new UpdateVersionUtils();
		}
		return instance;
	}

	/**
	 * Requires setCrtActivity to have been called, since every path comes from that Activity's
	 * files directory.
	 */
	public void initCheckVersion() {
		rootFileDirPath = m_crtActivity.getFilesDir().getAbsolutePath();
		downloadDir = m_crtActivity.getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_DOWNLOAD;
		// The download directory is always emptied and recreated, so leftover downloads never
		// survive an init.
		File tmpdownloadFile = new File(downloadDir);
		if (!tmpdownloadFile.exists()) {
			tmpdownloadFile.mkdir();
		} else {
			// deleteDirectory also removes the directory itself, which is why mkdir follows.
			deleteDirectory(tmpdownloadFile.getAbsolutePath());// 清空了download文件夹
			tmpdownloadFile.mkdir();
		}

		resourceDir = m_crtActivity.getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_RESOURCE;
		File tmpresDirFile = new File(resourceDir);
		if (!tmpresDirFile.exists()) {
			tmpresDirFile.mkdir();
		}

		libraryDir = m_crtActivity.getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_LIBRARY;
		File tmplibDirFile = new File(libraryDir);
		if (!tmplibDirFile.exists()) {
			tmplibDirFile.mkdir();
		}

		// A missing or empty package-version file means a first run, and a value that differs from
		// the installed versionName means the APK was replaced. In both cases the installed
		// version is written to both files and all caches are dropped. Otherwise the stored local
		// version is requested, and it may differ from the APK version.
		String pkgVerString = getPackageVersion();
		if (pkgVerString == null || pkgVerString.equals("")) {
			reqVersionString = getAppVersionName();
			updatePackageVersionCode(reqVersionString);
			updateLocalVersionCode(reqVersionString);
			Log.i(CUR_TAG, "first time enter game.");

			deleteAllCacheFiles();
		} else {
			String appVersionString = getAppVersionName();
			if (!pkgVerString.equals(appVersionString)) {
				reqVersionString = getAppVersionName();
				updatePackageVersionCode(reqVersionString);
				updateLocalVersionCode(reqVersionString);

				deleteAllCacheFiles();
				Log.i(CUR_TAG, "apk reinstall . delete all cache files.");
			} else {
				reqVersionString = getLocalVersion();
			}
		}

	}

	/**
	 * Rereads the version file so the next request path reflects any version written since init,
	 * and clears the finished flag; call it before each new check.
	 */
	public void beforeCheckVersion() {
		reqVersionString = getLocalVersion();
		m_CheckVersionFinished = false;

	}

	/**
	 * The reply is stored before CheckVersionActivity starts so it can be read from there, and the
	 * finished flag stays false in that case. An error ret, an up of 0 or unparseable JSON all
	 * count as no update.
	 */
	public void HandleCheckVersionResult(String cResult) {
		if (checkIfNeedUpdate(cResult)) {
			m_CheckVersionResult = cResult;
			Intent tmpIntent = new Intent(m_crtActivity, CheckVersionActivity.class);
			m_crtActivity.startActivity(tmpIntent);
		} else {
			m_CheckVersionFinished = true;
		}
	}

	/**
	 * Example: for reqVersionString 1.2.3, opid 5 and phone id abc, this returns
	 * /json.php?_c=patch&_f=android&ver=1.2.3&opid=5&device=abc.
	 */
	public String GetCheckVersionSuffixUrl() {
		return FGCodeContent.URL_JSON_PHP + FGCodeContent.URL_VERSION_PATH + reqVersionString
				+ FGCodeContent.URL_OPID_PATH + getExtOpid() + FGCodeContent.URL_DEVICEID_PATH + JniInterface.getPhoneId();

	}

	/**
	 * Reads the whole file and trims it. It returns an empty string when the file is missing or a
	 * read fails, and initCheckVersion treats that as a first run.
	 */
	public String getPackageVersion() {
		String strVersion = "";
		try {
			FileInputStream inputStream = m_crtActivity.openFileInput(FGCodeContent.VERSION_PACKAGE_FILE);
			byte[] bytes = new byte[512];
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			int length;
			while ((length = inputStream.read(bytes)) != -1) {
				arrayOutputStream.write(bytes, 0, length);
			}
			inputStream.close();
			arrayOutputStream.close();
			strVersion = new String(arrayOutputStream.toByteArray()).trim();
		} catch (FileNotFoundException e) {
			Log.e(CUR_TAG, "version file not found. maybe the version is the latest.");
			strVersion = "";
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strVersion;

	}

	/**
	 * Encodes a.b.c as a*1,000,000 + b*1,000 + c and reports whether appVersion is strictly newer.
	 * For example, 1.2.3 gives 1002003 and 1.10.0 gives 1010000, so 1.10.0 wins. A string with
	 * fewer than three parts counts as 0, parts after the third are ignored, and a non-numeric
	 * part throws NumberFormatException. Each part must stay below 1000 for the ordering to hold.
	 */
	public boolean checkWholeUpdateStatus(String localVersion, String appVersion) {
		long lAppVersion = 0;
		String[] appVerStrs = appVersion.split("\\.");
		if (appVerStrs.length >= 3) {
			lAppVersion = (long) (Integer.parseInt(appVerStrs[0]) * Math.pow(10, 6)
					+ Integer.parseInt(appVerStrs[1]) * Math.pow(10, 3) + Integer.parseInt(appVerStrs[2]));
		}
		long lLocalVersion = 0;
		String[] localVerStrs = localVersion.split("\\.");
		if (localVerStrs.length >= 3) {
			lLocalVersion = (long) (Integer.parseInt(localVerStrs[0]) * Math.pow(10, 6)
					+ Integer.parseInt(localVerStrs[1]) * Math.pow(10, 3) + Integer.parseInt(localVerStrs[2]));
		}

		return lAppVersion > lLocalVersion;

	}

	/**
	 * Returns null if the package lookup fails.
	 */
	public String getAppVersionName() {
		String versionName = null;
		try {
			PackageInfo pInfo = m_crtActivity.getPackageManager().getPackageInfo(m_crtActivity.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;

	}

	/**
	 * Replaces the file's contents with the UTF-8 bytes. Any failure is only printed, so callers
	 * cannot tell whether the value was saved.
	 */
	public void updateLocalVersionCode(String newVersion) {
		Log.i(CUR_TAG, "new versionCode == " + newVersion);
		try {
			FileOutputStream fout = m_crtActivity.openFileOutput(FGCodeContent.VERSION_FILE, Context.MODE_PRIVATE);
			byte[] bytes = newVersion.getBytes("UTF-8");
			fout.write(bytes);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as updateLocalVersionCode, but for the file initCheckVersion uses to detect a
	 * reinstall.
	 */
	public void updatePackageVersionCode(String newVersion) {
		Log.i(CUR_TAG, "new package versionCode == " + newVersion);
		try {
			FileOutputStream fout = m_crtActivity
					.openFileOutput(FGCodeContent.VERSION_PACKAGE_FILE, Context.MODE_PRIVATE);
			byte[] bytes = newVersion.getBytes("UTF-8");
			fout.write(bytes);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the first |-separated field of the native ext1 config, so 12|abc gives 12. Null or
	 * empty input, or an empty first field, gives 0.
	 */
	private String getExtOpid() {
		String extStr = JniInterface.getExt1Config();
		String opidStr = "0";
		if (extStr != null && !extStr.equals("")) {
			opidStr = extStr.split("\\|")[0];
			if (opidStr == null || opidStr.equals("")) {
				opidStr = "0";
			}
			Log.i("FG", "opid ==" + opidStr);
		}
		return opidStr;
	}

	/**
	 * Reads the sp_config asset as one string with its line breaks dropped, then takes the first
	 * |-separated field of data.login_sdk.extr.extend. A missing asset, an empty file or any
	 * missing key leaves 0.
	 */
	private String getOpid(){
		AssetManager assetsMgr = m_crtActivity.getAssets();
		InputStream inputStream = null ;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
        try {
			inputStream = assetsMgr.open("sp_config");
			br = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			while((line = br.readLine()) != null){
				sb.append(line);
			}
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally{
			try {
				if(br!=null){
					br.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        String spconfig = sb.toString();
        Log.i(CUR_TAG, "spconfig = " + spconfig);
        
        String opidString = "0";
        if(spconfig != null && !spconfig.equals("")){
      	  try {
      		  JSONObject jsonObject = new JSONObject(spconfig);
      		  String extendStr = jsonObject.getJSONObject("data").getJSONObject("login_sdk").getJSONObject("extr").getString("extend").trim();
      		  Log.i(CUR_TAG, "getOpid extendStr == "+extendStr);
      		  if(extendStr != null && !extendStr.equals("")){
      			  opidString = extendStr.split("\\|")[0];
      		  }
          } catch (JSONException e) {
          	  Log.e(CUR_TAG, "extend json resolve failed");
     		  e.printStackTrace();
     	  }
        }

		return opidString;
	}
	
	

	/**
	 * Works like getPackageVersion but on the version file. It falls back to the installed
	 * versionName when the file is missing, blank or unreadable, so a first run requests the APK's
	 * own version.
	 */
	public String getLocalVersion() {
		String strVersion = "";
		try {
			FileInputStream inputStream = m_crtActivity.openFileInput(FGCodeContent.VERSION_FILE);
			byte[] bytes = new byte[512];
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			int length;
			while ((length = inputStream.read(bytes)) != -1) {
				arrayOutputStream.write(bytes, 0, length);
			}
			inputStream.close();
			arrayOutputStream.close();
			strVersion = new String(arrayOutputStream.toByteArray()).trim();
		} catch (FileNotFoundException e) {
			Log.e(CUR_TAG, "version file not found. maybe the version is the latest.");
			return getAppVersionName();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strVersion.equals("") ? getAppVersionName() : strVersion;

	}

	/**
	 * Relies on initCheckVersion having set the three paths. Each directory is deleted as a whole,
	 * so all three are recreated empty afterwards.
	 */
	private void deleteAllCacheFiles() {
		deleteDirectory(resourceDir);
		deleteDirectory(libraryDir);
		deleteDirectory(downloadDir);
		new File(resourceDir).mkdir();
		new File(libraryDir).mkdir();
		new File(downloadDir).mkdir();
	}

	/**
	 * Deletes the contents recursively and then the directory itself. It returns false for a
	 * missing path or a non-directory, or stops at the first entry it cannot delete and leaves the
	 * remaining entries in place.
	 */
	private boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Starts as true so an empty directory still reaches the final delete.
		deleteFileFlag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				deleteFileFlag = files[i].delete();
				if (!deleteFileFlag)
					break;
			} // 删除子目录
			else {
				deleteFileFlag = deleteDirectory(files[i].getAbsolutePath());
				if (!deleteFileFlag)
					break;
			}
		}
		if (!deleteFileFlag)
			return false;
		// 删除当前目录
		return dirFile.delete();
	}

	/**
	 * Expects JSON with an int ret and, when ret is 0, an int up. It returns true only for ret 0
	 * with a nonzero up, as in {"ret":0,"up":1}, and a malformed reply or missing key yields
	 * false.
	 */
	private boolean checkIfNeedUpdate(String result) {
		boolean isNeedUpdate = false;
		try {
			JSONObject jsonObj = new JSONObject(result);
			int retCode = jsonObj.getInt("ret");
			if (retCode != 0) {
				Log.e(CUR_TAG, "检查版本更新数据返回失败");
			} else {
				int updateCode = jsonObj.getInt("up");
				if (updateCode == 0) {
					Log.i(CUR_TAG, "no need to update");
				} else {
					isNeedUpdate = true;
				}
			}
		} catch (JSONException e) {
			Log.e(CUR_TAG, "json resolve failed..");
			e.printStackTrace();
		}

		return isNeedUpdate;
	}

	public Activity getCrtActivity() {
		return m_crtActivity;
	}

	/**
	 * Must be set before any other instance method runs; the shared instance keeps a reference to
	 * this Activity.
	 */
	public void setCrtActivity(Activity m_crtActivity) {
		this.m_crtActivity = m_crtActivity;
	}

	public String getCheckVersionResult() {
		return m_CheckVersionResult;
	}

	public void setCheckVersionResult(String m_CheckVersionResult) {
		this.m_CheckVersionResult = m_CheckVersionResult;
	}

	public boolean isCheckVersionFinished() {
		return m_CheckVersionFinished;
	}

	public void setCheckVersionFinished(boolean m_CheckVersionFinished) {
		this.m_CheckVersionFinished = m_CheckVersionFinished;
	}

	public Activity getUpdateActivity() {
		return m_updateActivity;
	}

	public void setUpdateActivity(Activity m_updateActivity) {
		this.m_updateActivity = m_updateActivity;
	}

}
