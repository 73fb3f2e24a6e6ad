package com.ralnorix.jz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.utils.FGCodeContent;
import com.utils.UpdateEntry;
import com.utils.UpdateVersionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionActivity extends Activity {

	private final String CUR_TAG = "CheckVersionActivity";
	/**
	 * Bytes per megabyte (1,048,576), used to turn byte counts into the MB figures shown to the
	 * user and as the 1 MB threshold in showDownloadTip.
	 */
	private static final long mbUnit = 1024 * 1024;

	/**
	 * Message codes for mHandler; worker threads post them through sendMessage and the handler's
	 * switch acts on them on the main thread.
	 */
	private static final int MSG_ID_CHECK_VERSION = 0;
	private static final int MSG_ID_DOWNLOAD_START = 1;
	private static final int MSG_ID_DOWNLOAD_NOTIFY = 2;
	private static final int MSG_ID_DOWNLOAD_FINISH = 3;
	private static final int MSG_ID_VERSION_RESULT = 4;

	/**
	 * UNZIP_BEGIN is posted 200 ms after the last archive passes its MD5 check; UNZIP_DONE is
	 * posted once every entry has been extracted without error.
	 */
	private static final int MSG_ID_UNZIP_DONE = 5;
	private static final int MSG_ID_UNZIP_BEGIN = 6;

	/**
	 * Posted by the download worker from its catch blocks; the handler answers with the retry
	 * dialog.
	 */
	private static final int MSG_ID_NETWORK_EXCEPTION = 101;
	private String versionFileString = null;

	// 0-没更新，21-apk更新，22-资源更新，24-全量更新
	private int downloadType = FGCodeContent.DOWNLOAD_TYPE_NONE;
	String downLibFileName;
	/**
	 * Name of the archive being downloaded, cut from the last path segment of its URL; written by
	 * the worker thread and used both as the local file name and to look up its UpdateEntry.
	 */
	String downZipFileName;
	String downloadReqFileName;

	// 资源包信息
	private String resMd5 = "";
	private String resFileName = "";
	private long resFileSize = 0;

	// 库包信息
	private String libMd5 = "";
	private String libFileName = "";
	private long libFileSize = 0;

	// 需要更新的信息列表
	List<UpdateEntry> updateEntryList = null;
	/**
	 * Number of archives in the current update (1 for resource only, 2 for resource plus library),
	 * used only as the denominator of the "(n / total)" progress text.
	 */
	private short updateListCount = 0;
	/**
	 * Count of archives that passed their MD5 check, which is also the index in updateEntryList of
	 * the next archive to fetch; the retry dialog and the finish handler both read it as that
	 * index.
	 */
	private short downloadedCount = 0;
	/**
	 * Written at every step of the recursive deleteDirectory, so it holds the outcome of the most
	 * recent delete at any depth, and that outcome decides whether the current directory itself is
	 * removed.
	 */
	boolean deleteFileFlag = false;
	/**
	 * Set by unZip when extraction throws an IOException and reset to false before each extraction
	 * pass, so one failing archive marks the whole pass as failed.
	 */
	boolean unZipFailed = false;

	/**
	 * Bytes of the current archive already on disk: starts at the existing file length so a
	 * download resumes, grows by each chunk the worker writes and is reset to 0 when an archive
	 * finishes.
	 */
	long downLoadFileSize;
	long m_downloadedSize;
	/**
	 * Expected size of the current archive, copied from its UpdateEntry rather than from the
	 * response, and used as the total in the progress text.
	 */
	long fileSize;
	int networkState;
	boolean startDownloadFlag = false;

	TextView _progressText, _loadingText, _filsCountText;
	ImageView _backgroundImage;
	ProgressBar _downLoadBar;
	Button _retryButton;
	
	boolean checkVersionFinished = false;
	/**
	 * The single retry dialog; showRetryDialog cancels any previous instance and builds a new one
	 * so only one is shown at a time.
	 */
	AlertDialog Retryalert = null;
	
	String localVersionCodeMian;
	String localVersionCodeBranch;
	/**
	 * Version string sent by the server in data.ver; written to the local version file only after
	 * all archives have been extracted.
	 */
	String newVersionString;

	/**
	 * Directories under the app's internal files dir, set in onCreate; downloads land in
	 * downloadDir and are extracted into resourceDir or libraryDir by entry type.
	 */
	String rootFileDirPath = null;
	String downloadDir = null;
	String resourceDir = null;
	String libraryDir = null;

	private Thread downThread = null;
	/**
	 * Cleared by onDestroy, by showRetryDialog and by the worker's catch blocks; the download loop
	 * checks it after every chunk and stops, leaving the partial file for a later resume.
	 */
	private boolean threadFlag = false;

	/**
	 * Latest connectivity snapshots, refreshed by initNetworkState, getNetworkStatus and the
	 * receiver; checkNetworkEnabled reads only these fields, so one of the refreshers must run
	 * before it.
	 */
	ConnectivityManager connectivityManager = null;
	NetworkInfo mobNetInfo = null;
	NetworkInfo wifiNetInfo = null;

	public CheckVersionActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups return no
		// views.
		setContentView(R.layout.check_version);
		_progressText = (TextView) findViewById(R.id.progress_text);
		_loadingText = (TextView) findViewById(R.id.loading_text);
		_loadingText.setText("检查新版本");
		_backgroundImage = (ImageView) findViewById(R.id.check_version_bg);

		rootFileDirPath = getFilesDir().getAbsolutePath();
		// The download directory is deleted and recreated on every launch, so partial archives
		// from an earlier run are discarded and resume works only within one run of this activity.
		downloadDir = getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_DOWNLOAD;

		File tmpdownloadFile = new File(downloadDir);
		if (!tmpdownloadFile.exists()) {
			tmpdownloadFile.mkdir();
		} else {
			deleteDirectory(tmpdownloadFile.getAbsolutePath());
			tmpdownloadFile.mkdir();
		}

		// Resource and library directories are only created when missing; they hold extracted
		// content that must survive across launches.
		resourceDir = getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_RESOURCE;
		File tmpresDirFile = new File(resourceDir);
		if (!tmpresDirFile.exists()) {
			tmpresDirFile.mkdir();
		}

		libraryDir = getFilesDir().getAbsolutePath() + File.separator
				+ FGCodeContent.ABSOLUTE_NAME_LIBRARY;
		File tmplibDirFile = new File(libraryDir);
		if (!tmplibDirFile.exists()) {
			tmplibDirFile.mkdir();
		}

		// Registers this activity with the shared UpdateVersionUtils instance; gotoMainActivity
		// clears the registration again before leaving.
		UpdateVersionUtils.GetInstance().setUpdateActivity(this);

		// The version check result is read from the singleton rather than fetched here; a result
		// that cannot be parsed ends in handleCheckVersionResponse's catch, which continues
		// without updating.
		Log.i("FG", "before check version with logo");
		// 加载启动图片后，可以直接访问更新检查结果
		handleCheckVersionResponse(UpdateVersionUtils.GetInstance()
				.getCheckVersionResult());
	}

	/**
	 * Created with the activity, so it handles messages on the main thread; all view changes, MD5
	 * checks and list or counter updates happen here, while worker threads only write files,
	 * update downLoadFileSize and post messages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Carries the response body read by sendCheckVersionRequest's thread; an empty body
			// means there is nothing to apply.
			case MSG_ID_CHECK_VERSION:
				String strResult = (String) msg.obj;
				if (strResult != null && !strResult.equals("")) {
					handleCheckVersionResponse(strResult);
				} else {
					Log.i("FG", "gotoMainActivity from handleMessage MSG_ID_CHECK_VERSION");
					gotoMainActivity(false);
				}
				break;
	
			// Sent after every 4 KB chunk; shows MB done against MB total and the 1-based archive
			// number against updateListCount.
			case MSG_ID_DOWNLOAD_NOTIFY:		
				int downLoadPecent = (int) (downLoadFileSize * 100 / fileSize);
				_progressText.setVisibility(View.VISIBLE);
				_progressText.setText(getDownloadingTipString());
				_loadingText.setText("正在下载更新包 "+getFilesCountString());
				break;
			case MSG_ID_DOWNLOAD_FINISH:
				Log.i("FG", "MSG_ID_DOWNLOAD_FINISH");
				// Reset so the next archive's progress starts from zero instead of continuing the
				// finished archive's count.
				downLoadFileSize = 0;
				String finishedFileName = (String) msg.obj;
				UpdateEntry finishedEntry = getUpdateEntryByName(finishedFileName);
				File zFile = new File(downloadDir + File.separator + finishedFileName);
				String fileMd5 = getMd5String(zFile);
				Log.i("FG", "file md5 == " + fileMd5);
				Log.i("FG", "file name = " + finishedFileName);
				// The hex digest is compared case-sensitively with the server's value, and a null
				// digest from an unreadable file counts as a mismatch. Example with two entries:
				// after the first passes, downloadedCount becomes 1, 1 < 2, so entry 1 is started;
				// after the second, 2 == 2 and extraction is scheduled.
				if (finishedEntry.getFileMd5().equals(fileMd5)) {
					downloadedCount++;
					boolean hasNext = (downloadedCount < updateEntryList.size());
					if (!hasNext) {
						Message unzipMsg = new Message();
						unzipMsg.obj = finishedFileName;
						unzipMsg.what = MSG_ID_UNZIP_BEGIN;
						sendMessageDelayed(unzipMsg, 200);
					} else {
						UpdateEntry nextEntry = updateEntryList.get(downloadedCount);
						if (nextEntry != null) {
							startDownloadThread(nextEntry.getFileName());
						}
	
					}
				} else {
					// The corrupt file is deleted so a retry downloads it from byte 0 rather than
					// resuming; downloadedCount is unchanged, so Retry fetches this same entry.
					Log.e(CUR_TAG, "md5 compare failed.");
					if (zFile.exists()) {
						zFile.delete();
					}
					showRetryDialog("文件校验失败,请重试");
				}
				break;
	
			case MSG_ID_NETWORK_EXCEPTION:
				Log.i("FG", "downloading catch io exception...");			
				showRetryDialog("网络不稳定,请重试");
				break;
			// The new version is stored in the singleton and written to the version file, so the
			// next check reports it. updateFlag is false only for a resource-only update, and
			// gotoMainActivity starts AppActivity only when it is true.
			case MSG_ID_UNZIP_DONE:
				Log.i(CUR_TAG, "coming into MSG_ID_UNZIP_DONE");
				UpdateVersionUtils.GetInstance().reqVersionString = newVersionString;
				updateLocalVersionCode(newVersionString);
				boolean updateFlag = downloadType != FGCodeContent.DOWNLOAD_TYPE_RESOURCE;
				gotoMainActivity(updateFlag);
				checkVersionFinished = true;	
				UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
				break;
			// Each unZip call deletes its archive afterwards whether or not extraction succeeded,
			// and entries of any other type are left untouched.
			case MSG_ID_UNZIP_BEGIN:
				_loadingText.setText("正在加载");
				unZipFailed = false;
				for (UpdateEntry entry : updateEntryList) {
					if (entry != null) {
						if (entry.getFileType() == FGCodeContent.DOWNLOAD_TYPE_RESOURCE) {
							unZip(downloadDir + File.separator + entry.getFileName(),
									resourceDir);
						} else if (entry.getFileType() == FGCodeContent.DOWNLOAD_TYPE_LIB) {
							Log.i(CUR_TAG,
									"donwload finish unzip lib. ");
							unZip(downloadDir + File.separator + entry.getFileName(),
									libraryDir);
						}
					}
				}
				if (unZipFailed) {
					// the archives are gone: retry downloads them all again
					downloadedCount = 0;
					showRetryDialog("解压失败,请重试");
					break;
				}
				// The list and counter are cleared only after a clean pass, so a later update
				// starts from an empty state.
				updateEntryList.clear();
				downloadedCount = 0;
				mHandler.sendEmptyMessage(MSG_ID_UNZIP_DONE);
				break;
				
	
			}
		}
	};
	
		@Override
	protected void onResume() {
		Log.i("FG", "CHeckVersionAvtivity onResume");

		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.i("FG", "CHeckVersionAvtivity onStop");

		super.onStop();
	}

	@Override
	protected void onPause() {
		Log.i("FG", "CHeckVersionAvtivity onPause");

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i("FG", "CHeckVersionAvtivity onDestroy");
		// Lets a running download loop stop after its current chunk instead of writing on after
		// the activity is gone.
		threadFlag = false;
		super.onDestroy();
	}

	/**
	 * The activity finishes in every case; with updateFlag false nothing else is started here.
	 * With true it signals QUICK_GAME to JniInterface's handler, finishes the activity held as
	 * current by UpdateVersionUtils and starts AppActivity with "nologo" and a fade transition.
	 */
	private void gotoMainActivity(boolean updateFlag) {
		finish();
		UpdateVersionUtils.GetInstance().setUpdateActivity(null);
		Intent intent = new Intent(CheckVersionActivity.this, AppActivity.class);
		intent.putExtra("update", updateFlag);
		if (updateFlag) {
			intent.putExtra("nologo", true);
			JniInterface.mHandler.sendEmptyMessage(FGCodeContent.QUICK_GAME);
			UpdateVersionUtils.GetInstance().getCrtActivity().finish();
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	// 渠道初始化参数
	private void initChannelParams() {
		JniInterface.Init();
	}

	/**
	 * Reads the whole package version file from private storage in 512-byte chunks and trims it; a
	 * missing file yields "", which checkVersion treats as a first launch.
	 */
	private String getPackageVersion() {
		String strVersion = "";
		try {
			FileInputStream inputStream = openFileInput(FGCodeContent.VERSION_PACKAGE_FILE);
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
	 * Same read as getPackageVersion but for the patch version file; a missing file, a read error
	 * or an empty file all fall back to the installed versionName.
	 */
	private String getLocalVersion() {
		String strVersion = "";

		try {
			FileInputStream inputStream = openFileInput(FGCodeContent.VERSION_FILE);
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
			strVersion = getAppVersionName();
			return strVersion;
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (strVersion.equals("")) {
			strVersion = getAppVersionName();
		}

		return strVersion;
	}

	// 渠道号opid
	private String getOpid() {
		// Joins the sp_config asset's lines with no separator, parses data.login_sdk.extr.extend
		// and returns the text before the first '|', e.g. "123|abc" gives "123". A missing asset,
		// an empty file or any missing key leaves the default "0".
		AssetManager assetsMgr = getAssets();
		InputStream inputStream = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		String opidString = "0";
		String jsonString;

		try {
			inputStream = assetsMgr.open("sp_config");
			br = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			while (true) {
				line = br.readLine();
				if (line == null) {
					break;
				}
				sb.append(line);
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		jsonString = sb.toString();
		Log.i(CUR_TAG, "spconfig = " + jsonString);

		if (jsonString != null && !jsonString.equals("")) {

			try {

				JSONObject jObj = new JSONObject(jsonString);
				JSONObject dataJsonObj = jObj.getJSONObject("data");
				dataJsonObj = dataJsonObj.getJSONObject("login_sdk");
				dataJsonObj = dataJsonObj.getJSONObject("extr");
				String extendStr = dataJsonObj.getString("extend").trim();
				Log.i(CUR_TAG, "getOpid extendStr == " + extendStr);
				if (extendStr != null && !extendStr.equals("")) {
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
	 * Returns the installed package's versionName, or null if the package lookup fails.
	 */
	private String getAppVersionName() {
		String versionName = null;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	// 每次更新后更新版本文件
	private void updateLocalVersionCode(String versionCode) {
		// MODE_PRIVATE replaces the file's contents, so the file holds exactly the last version
		// written; failures are only logged, leaving the previous version in place.
		Log.i(CUR_TAG, "new versionCode == " + versionCode);
				try {
					FileOutputStream fout = openFileOutput(FGCodeContent.VERSION_FILE, MODE_PRIVATE);
					byte[] bytes = versionCode.getBytes("UTF-8");
					fout.write(bytes);
					fout.flush();
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	private void updatePackageVersionCode(String packageCode) {
		// Records which installed version the cached files belong to; checkVersion compares it
		// with the current versionName.
		Log.i(CUR_TAG, "new package versionCode == " + packageCode);
				try {
					FileOutputStream fout = openFileOutput(FGCodeContent.VERSION_PACKAGE_FILE, MODE_PRIVATE);
					byte[] bytes = packageCode.getBytes("UTF-8");
					fout.write(bytes);
					fout.flush();
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	/**
	 * Picks the version to report. With no package version file it is a first launch: report the
	 * installed versionName and record it. If the stored package version differs from versionName,
	 * report the patch version from the version file, e.g. stored "1.2" against installed "1.3".
	 * If they are equal, reset both files to versionName and delete the resource, library and
	 * download directories.
	 */
	private void checkVersion() {
		String reqVersionString;
		String pkgVerString = getPackageVersion(); // 获取配置的包版本
		if (pkgVerString == null || pkgVerString.equals("")) {
			reqVersionString = getAppVersionName();
			updatePackageVersionCode(reqVersionString);
			Log.i(CUR_TAG, "first time enter game.");
		} else if (!pkgVerString.equals(getAppVersionName())) {
			reqVersionString = getLocalVersion();
		} else {
			reqVersionString = getAppVersionName();
			updatePackageVersionCode(reqVersionString);
			updateLocalVersionCode(reqVersionString);
			deleteAllCacheFiles();
			Log.i(CUR_TAG, "apk reinstall . delete all cache files.");
		}

		Log.i(CUR_TAG, "checkversion localversion = " + reqVersionString);

		String opid = getOpid();
		Log.i(CUR_TAG, "checkversion opid = " + opid);

		// The query carries the chosen version, the channel id from getOpid and JniInterface's
		// phone id.
		String suffixUrl = "?_c=patch&_f=android"
						+ "&ver="
						+ reqVersionString + "&opid=" + opid 
						+ "&device=" + JniInterface.getPhoneId();

		final String mainUrl = "http://update1.example/json.php"	+ suffixUrl;
	
		// initNetworkState fills the NetworkInfo fields that checkNetworkEnabled reads, so this
		// order is required.
		initNetworkState();
		
		if(!checkNetworkEnabled()){
			// checkNetworkEnabled has already shown the retry dialog when it returns false; this
			// extra dialog finishes the activity and exits the process when confirmed.
			showCommonDialog("网络不可用", new OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					System.exit(0);
					dialog.dismiss();
				}
			});	
		}else{
			//网络可用后开启新线程检查服务器地址可用性
			new Thread() {
				@Override
				public void run() {	
					
					// Probing and the request block on network I/O, so they run on this thread.
					// The main and first backup hosts get 10 s timeouts and the last one 2 s; if
					// none answers 200, only a log line is written and no message reaches the
					// handler.
					if(checkUrlEnabled(mainUrl, true)){
						sendCheckVersionRequest(mainUrl);
					}else{
						final String backupUrl1 = "http://update2.example/json.php"	+ suffixUrl;
						if(checkUrlEnabled(backupUrl1, true)){
							sendCheckVersionRequest(backupUrl1);
						}else{
							final String backupUrl2 = "http://192.168.2.253/json.php"	+ suffixUrl;
							if(checkUrlEnabled(backupUrl2, false)){
								sendCheckVersionRequest(backupUrl2);
							}else{
								Log.e(CUR_TAG, "检查更新URL不可用");
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Opens a connection to the URL and reports true only on status 200; malformed URLs, timeouts
	 * and other I/O errors give false. ifWait picks 10 s instead of 2 s connect and read timeouts.
	 */
	private boolean checkUrlEnabled(String url, boolean ifWait) {
	    boolean enable = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if(ifWait){
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(10000);
			}else{
				conn.setReadTimeout(2000);
				conn.setConnectTimeout(2000);
			}
			if(conn.getResponseCode() != 200){
				Log.i(CUR_TAG, "code != 200");
				enable = false;
			}else{
				Log.i(CUR_TAG, "code == 200");
			    enable = true;
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i(CUR_TAG, "checkUrlEnabled = "+enable);
		return enable;
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW, normally a browser for an http link.
	 */
	public void openURL(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Runs on the checkVersion thread with 15 s connect and read timeouts. A non-empty 200 body
	 * goes to the main thread as MSG_ID_CHECK_VERSION, an empty one goes straight to
	 * gotoMainActivity(false), and other statuses or exceptions are only logged.
	 */
	private void sendCheckVersionRequest(String url) {
		Log.i("FG", "url = " + url);
		HttpGet httpGet = new HttpGet(url);

		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);

			HttpResponse httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
				Log.i("FG", "response result = " + result);
				if (result != null && !result.equals("")) {
					sendMessage(MSG_ID_CHECK_VERSION, result, 0);
				} else {				
					Log.i("FG", "gotoMainActivity from hsendCheckVersionRequest");
					gotoMainActivity(false);
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			Log.e("FG", "ConnectTimeoutException");
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects {"ret":..., "up":..., "data":...}: a non-zero ret skips the update; up 0 means none,
	 * 1 a full apk update at data.upgrade, 2 resource only and 4 resource plus library, each
	 * archive described by md5, size and file. An up value outside these leaves the screen
	 * waiting, and any JSON error continues without updating.
	 */
	private void handleCheckVersionResponse(String result) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(result);

			int retCode = jsonObj.getInt("ret");
			if (retCode != 0) {
				Log.i("FG", "gotoMainActivity from handleCheckVersionResponse");
				gotoMainActivity(false);
				checkVersionFinished = true;
				UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
				return;
			} else {
				int updateCode = jsonObj.getInt("up");
				if (updateCode == 0) { // 不用更新
					Log.i(CUR_TAG, "no need to update");
					downloadType = FGCodeContent.DOWNLOAD_TYPE_NONE;
					gotoMainActivity(false);

				} else if (updateCode == 1) { // 全量更新
					Log.i(CUR_TAG, "need to whole update");
					downloadType = FGCodeContent.DOWNLOAD_TYPE_WHOLE;
					JSONObject dataJsonObj = jsonObj.getJSONObject("data");
					final String strUrl = dataJsonObj.getString("upgrade");
					

					// Only the dialog is shown; the user's choice decides between opening the
					// download URL and exiting.
					showWholeApkUpdateTip(strUrl);

				} else if (updateCode == 2) { // 更新资源
					Log.i(CUR_TAG, "need to update resource");
					JSONObject dataJsonObj = jsonObj.getJSONObject("data");
					newVersionString = dataJsonObj.getString("ver");
					downloadType = FGCodeContent.DOWNLOAD_TYPE_RESOURCE;					
					// One archive: the resource package described by data.res.
					updateListCount = 1;

					JSONObject resJsonObj = dataJsonObj.getJSONObject("res");
					resMd5 = resJsonObj.getString("md5");
					resFileSize = resJsonObj.getLong("size");
					resFileName = resJsonObj.getString("file");

					UpdateEntry resEntry = new UpdateEntry();
					resEntry.setFileMd5(resMd5);
					resEntry.setFileNameString(resFileName);
					resEntry.setFileSize(resFileSize);
					resEntry.setFileType(FGCodeContent.DOWNLOAD_TYPE_RESOURCE);
					
					if (updateEntryList != null) {
						updateEntryList.clear();    //可移除
					}
					// A fresh list replaces any earlier one, so entries from a previous response
					// cannot mix in.
					updateEntryList = new ArrayList<UpdateEntry>();
					updateEntryList.add(resEntry);
					
					showDownloadTip();

				} else if (updateCode == 4) {
					Log.i(CUR_TAG, "need to update resource and library");					
					
					JSONObject dataJsonObj = jsonObj.getJSONObject("data");
					newVersionString = dataJsonObj.getString("ver");
					downloadType = FGCodeContent.DOWNLOAD_TYPE_RESOURCE_LIB;
					// Two archives: resource first, then library.
					updateListCount = 2;
					
					JSONObject resJsonObj = dataJsonObj.getJSONObject("res");	
					resMd5 = resJsonObj.getString("md5");
					resFileSize = resJsonObj.getLong("size");
					resFileName = resJsonObj.getString("file");

					JSONObject libJsonobj = dataJsonObj.getJSONObject("lib");
					libMd5 = libJsonobj.getString("md5");
					libFileName = libJsonobj.getString("file");
					libFileSize = libJsonobj.getLong("size");
					
					if (updateEntryList != null) {
						updateEntryList.clear();
					}
					updateEntryList = new ArrayList<UpdateEntry>();
					
					UpdateEntry resEntry = new UpdateEntry();
					resEntry.setFileMd5(resMd5);
					resEntry.setFileNameString(resFileName);
					resEntry.setFileSize(resFileSize);
					resEntry.setFileType(FGCodeContent.DOWNLOAD_TYPE_RESOURCE);
					updateEntryList.add(resEntry);

					UpdateEntry libEntry = new UpdateEntry();
					libEntry.setFileMd5(libMd5);
					libEntry.setFileNameString(libFileName);
					libEntry.setFileSize(libFileSize);
					libEntry.setFileType(FGCodeContent.DOWNLOAD_TYPE_LIB);
					// List order sets download order, because downloadedCount indexes the list;
					// here the resource archive is fetched before the library.
					updateEntryList.add(libEntry);
					
					showDownloadTip();
				}
			}

		} catch (Exception e) {
			// Parse failures and missing keys end up here and are treated like "no update", also
			// marking the check finished.
			Log.e(CUR_TAG, "json resolve failed..");
			e.printStackTrace();
			gotoMainActivity(false);
			checkVersionFinished = true;
			UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
			return;
		}
	}

	/**
	 * Extracts every entry of the archive under targetPath, overwriting existing files, then
	 * deletes the archive. A missing archive returns early without setting unZipFailed; an
	 * IOException sets it and stops at that entry.
	 */
	public void unZip(String zipFile, String targetPath) {

		Log.i(CUR_TAG, "before unzip " + System.currentTimeMillis());
		ZipFile zf = null;
		InputStream in = null;
		OutputStream out = null;

		try {
			Log.i(CUR_TAG, "unZip . zipfile = " + zipFile);
			Log.i(CUR_TAG, "unZip . target path = " + targetPath);
			// 打开文件下载.zip文件
			File zipArchive = new File(zipFile);
			if (!zipArchive.exists()) {
				Log.e(CUR_TAG, "zipFile not found.");
				return;
			}

			zf = new ZipFile(zipArchive);
			// Both sides are compared as canonical paths, so ".." segments and symbolic links are
			// resolved before the containment test.
			String targetCanonicalPath = new File(targetPath).getCanonicalPath();
			Enumeration<?> en = zf.entries();
			byte[] b = new byte[2048];
			int length;
			while (en.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) en.nextElement();
				File f = new File(targetPath + File.separator + ze.getName());
				String entryCanonicalPath = f.getCanonicalPath();
				// An entry is kept only if it resolves to the target itself or below it; appending
				// the separator stops a sibling such as /x/resources/a from matching target
				// /x/res. An entry like "../lib/a.so" resolves outside and is skipped with a log.
				if (!entryCanonicalPath.equals(targetCanonicalPath)
						&& !entryCanonicalPath.startsWith(targetCanonicalPath + File.separator)) {
					Log.e(CUR_TAG, "zip entry outside target path: " + ze.getName());
					continue;
				}
				if (ze.isDirectory()) {
					f.mkdirs();
				} else {
					// Parents are created for file entries whose directory entries come later or
					// are absent from the archive.
					if (!f.getParentFile().exists()) {
						f.getParentFile().mkdirs();
					}

					out = new FileOutputStream(f);
					in = zf.getInputStream(ze);
					while ((length = in.read(b)) > 0) {
						out.write(b, 0, length);
					}
					in.close();
					out.close();
				}
			}
			zf.close();
		} catch (IOException e) {
			e.printStackTrace();
			unZipFailed = true;
		} finally {
			try {
				// Streams are closed here only when both were opened, which covers an exception in
				// the middle of copying a file.
				if (in != null && out != null) {
					in.close();
					out.close();
				}
				if (zf != null) {
					zf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		

		// The archive is removed even after a failed extraction, which is why a failed pass has to
		// download every archive again.
		File tmpZip = new File(zipFile);
		if (tmpZip.exists()) {
			tmpZip.delete();
		}
	}

	/**
	 * Returns 1 for mobile, 2 for Wi-Fi and 0 for none; mobile is tested first, so a device
	 * reporting both as connected gives 1. Also refreshes the shared NetworkInfo fields.
	 */
	private int getNetworkStatus() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			return 1;
		} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Same precedence as getNetworkStatus, but stores the result in networkState for the receiver
	 * to compare against.
	 */
	private void initNetworkState() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			networkState = FGCodeContent.NETWORK_STATE_MOBILE;
		} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			networkState = FGCodeContent.NETWORK_STATE_WIFI;
		} else {
			networkState = FGCodeContent.NETWORK_STATE_NONE;
		}
		Log.i("FG", "networkState == " + networkState);
	}

	/**
	 * Uses the cached NetworkInfo fields without querying the system; when neither is connected it
	 * also shows the retry dialog as a side effect.
	 */
	private boolean checkNetworkEnabled() {
		boolean mobEnabled = false;
		boolean wifiEnabled = false;
		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			mobEnabled = true;
		}

		if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			wifiEnabled = true;
		}

		if (!mobEnabled && !wifiEnabled) {
			showRetryDialog("网络不稳定,请重试");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * With a null listener the OK button just dismisses. The dialog is non-cancelable and its key
	 * listener consumes every key except Back, which it passes on and the non-cancelable dialog
	 * then ignores.
	 */
	private void showCommonDialog(String message, OnClickListener listener) {
		AlertDialog alert = null;
		if (listener == null) {
			alert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("提示").setMessage(message)
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			alert.show();
		} else {
			alert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("提示").setMessage(message)
					.setPositiveButton("确定", listener).create();
			alert.show();
		}
		alert.setCancelable(false);
		alert.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * OK opens the upgrade URL and finishes this activity; Cancel finishes JniInterface's current
	 * activity and this one, then exits the process. The dialog cannot be dismissed any other way.
	 */
	private void showWholeApkUpdateTip(final String url) {
		AlertDialog alert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("提示").setMessage("版本过旧,需要更新客户端")
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openURL(url);
						_loadingText.setText("请安装最新版本");
						dialog.dismiss();
						CheckVersionActivity.this.finish();
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						JniInterface.m_CrtActivity.finish();
						CheckVersionActivity.this.finish();
						System.exit(0);
					}
				}).create();

		alert.setCancelable(false);
		alert.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return false;
				}
				return true;
			}
		});
		alert.show();
	}
	
	/**
	 * Sums the entry sizes and rounds to two decimals half-up, e.g. 3,000,000 bytes gives 2.86MB.
	 * Only on mobile data with more than 1 MB does it ask first; on Wi-Fi, or for smaller updates,
	 * the first entry starts at once.
	 */
	private void showDownloadTip(){
		_backgroundImage.setVisibility(View.VISIBLE);
		_loadingText.setVisibility(View.VISIBLE);
		String fileSizeStr = null;
		long totalFileSize = 0;
		if (updateEntryList != null) {
			Iterator<UpdateEntry> iter = updateEntryList.iterator();

			while (iter.hasNext()) {
				UpdateEntry entry = iter.next();
				totalFileSize += entry.getFileSize();
			}
			float mbSize = new BigDecimal(((float) totalFileSize / (float) mbUnit)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			fileSizeStr = mbSize + "MB";
		}
		if (getNetworkStatus() == 1 && totalFileSize > mbUnit) { // 仅gprs的情况且大小大于1M时需要弹出窗口提示
			AlertDialog alert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("版本更新")
					.setMessage("需更新文件" + updateEntryList.size() + "个,大小为" + fileSizeStr + ",请更新")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							_loadingText.setText("开始下载");
							if (updateEntryList.size() > 0) {
								UpdateEntry entry = updateEntryList.get(0);
								if (entry != null) {
									startDownloadThread(entry.getFileName());
								}
							}
						}
					}).create();

			alert.setCancelable(false);
			alert.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return false;
					}
					return true;
				}
			});
			alert.show();

		} else {
			if (updateEntryList.size() > 0) {
				UpdateEntry entry = updateEntryList.get(0);
				if (entry != null) {
					startDownloadThread(entry.getFileName());
				}
			}
		}
	}

	/**
	 * Stops the download loop and unregisters the network receiver, swallowing the exception
	 * thrown when it was never registered, then rebuilds the dialog. Retry resumes from the
	 * partial file unless it was deleted; Cancel exits the process.
	 */
	private void showRetryDialog(String msg) {
		if (Retryalert != null) {
			Retryalert.cancel();
			Retryalert = null;
		}
		Log.i("FG", "showRetryDialog");
		threadFlag = false;
		startDownloadFlag = false;
		
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e1) {
			Log.e(CUR_TAG, "广播取消注册有异常,原因是该广播还未注册,对程序来讲正常,不影响逻辑.");
		}
		if (Retryalert == null) {
			Retryalert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("提示").setMessage(msg)
					.setPositiveButton("重试", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {						
							dialog.dismiss();		
							_loadingText.setVisibility(View.INVISIBLE);
							
							if (updateEntryList != null) {
								Log.i(CUR_TAG, "downLoadFileSize = "+downLoadFileSize);
								
								// After a failed extraction downloadedCount is 0, so Retry fetches
								// the first archive again.
								UpdateEntry entry = updateEntryList.get(downloadedCount);
								if (entry != null) {
									startDownloadThread(entry.getFileName());
								}
							}	
						}
					}).setNegativeButton("取消", new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JniInterface.m_CrtActivity.finish();
							CheckVersionActivity.this.finish();
							System.exit(0);
						}
					}).create();
			Retryalert.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return false;
					}
					return true;
				}
			});
			Retryalert.setCancelable(false);
		}
		Retryalert.setMessage(msg);
		Retryalert.show();
	}

	/**
	 * Runs on the main thread. The URL is the base path plus the file name; the progress text
	 * stays hidden unless the file is partly downloaded. Without a network it returns, and
	 * checkNetworkEnabled has already shown the retry dialog.
	 */
	private void startDownloadThread(final String downloadFileName) {
		final String mainDownloadUrl = FGCodeContent.URL_DOWNLOAD_PATH + downloadFileName;
		_progressText.setVisibility(View.VISIBLE);
		_loadingText.setVisibility(View.VISIBLE);
		if (downLoadFileSize > 0) {
			_progressText.setVisibility(View.VISIBLE);
			_progressText.setText(getDownloadingTipString());
		} else {
			_progressText.setVisibility(View.INVISIBLE);
		}
		
		initNetworkState();
		if (!checkNetworkEnabled()) {
			return;
		}

		downThread = new Thread() {
			@Override
			public void run() {	
				if(checkUrlEnabled(mainDownloadUrl, true)){
					downloadUpdateFile(mainDownloadUrl);
				}else{
					final String backupUrl1 = FGCodeContent.URL_DOWNLOAD_PATH_BACKUP1 + downloadFileName;
					if(checkUrlEnabled(backupUrl1, true)){
						downloadUpdateFile(backupUrl1);
					}else{
						final String backupUrl2 = FGCodeContent.URL_DOWNLOAD_PATH_BACKUP2 + downloadFileName;
						if(checkUrlEnabled(backupUrl2, false)){
							downloadUpdateFile(backupUrl2);
						}else{
							Log.e(CUR_TAG, "检查更新URL不可用");
							// When no host answers 200, the main URL is still tried, so its
							// failure posts MSG_ID_NETWORK_EXCEPTION and the user gets the retry
							// dialog.
							downloadUpdateFile(mainDownloadUrl);
						}
					}
				}
			}
		};
		// The flag must be true before the thread starts, because the download loop stops as soon
		// as it sees it false.
		threadFlag = true;
		startDownloadFlag = true;
		downThread.start();
	}

	/**
	 * Runs on the download thread. The URL's last segment must match an entry's file name,
	 * otherwise nothing happens and no message is posted. The bytes already on disk become the
	 * start offset: with an entry size of 10,000 and 4,096 bytes present, the header is
	 * "bytes=4096-10000" and writing resumes at offset 4096.
	 */
	private void downloadUpdateFile(String url) {
		Log.i(CUR_TAG, "file downloading, url = " + url);
		boolean isFinish = false;
		downZipFileName = url.substring(url.lastIndexOf("/") + 1);
		UpdateEntry entry = getUpdateEntryByName(downZipFileName);
		if (entry != null) {
			File downDir = new File(downloadDir);
			if (!downDir.exists()) {
				downDir.mkdir();
			}

			File downloadFile = new File(downloadDir + File.separator + downZipFileName);
			if (!downloadFile.exists()) {
				Log.i(CUR_TAG, "zip file is not exist . filename = " + downZipFileName);
				downLoadFileSize = 0;
				try {
					downloadFile.createNewFile();
					Log.i(CUR_TAG, "crete new file to download. filepath = "+downloadFile.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				downLoadFileSize = getFileSizes(downloadFile);
			}

			InputStream is = null;
			RandomAccessFile randomAccessFile = null;
			try {
				URLConnection conn = new URL(url).openConnection();
				conn.setRequestProperty("Range", "bytes=" + downLoadFileSize + "-" + entry.getFileSize());
				Log.i("Down", "downLoadFileSize == " + downLoadFileSize);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				is = conn.getInputStream();
				fileSize = entry.getFileSize();
				if (fileSize <= 0) {
					throw new RuntimeException("无法获知文件大小 ");
				}
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				Log.i("FG", "file lenth == " + fileSize);

				// Mode "rwd" writes each chunk's content synchronously to storage, so the file
				// length after an interruption matches what was received and can serve as the
				// resume offset.
				randomAccessFile = new RandomAccessFile(downloadDir + File.separator + downZipFileName, "rwd");
				randomAccessFile.seek(downLoadFileSize);
				byte[] buf = new byte[1024 * 4];
				int readNum = 0;
				sendMessage(MSG_ID_DOWNLOAD_START, null, 0);
				while (true) {
					readNum = is.read(buf);
					if (readNum == -1) {
						break;
					}
					randomAccessFile.write(buf, 0, readNum);
					downLoadFileSize += readNum;
					sendMessage(MSG_ID_DOWNLOAD_NOTIFY, null, 0);
					if (!threadFlag) {
						break;
					}
				}
				// Only a read that reached end of stream counts as finished; a loop stopped by
				// threadFlag leaves the partial file and posts nothing.
				isFinish = (readNum == -1);
				if (isFinish) {
					sendMessage(MSG_ID_DOWNLOAD_FINISH, downZipFileName, downloadType);
				}
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Each caught failure clears threadFlag and asks the main thread for the retry
				// dialog.
				threadFlag = false;
				Log.e("FG", "downloading catch MalformedURLException");
				mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				threadFlag = false;
				Log.e("FG", "downloading catch SocketTimeoutException");
				mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
			} catch (IOException e) {
				e.printStackTrace();
				threadFlag = false;
				Log.e("FG", "downloading catch IOException");
				mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (randomAccessFile != null) {
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	

	/**
	 * Shows the 1-based number of the archive in progress, e.g. downloadedCount 0 with two
	 * archives gives "(1 / 2)".
	 */
	private String getFilesCountString() {
		int tmpCount = downloadedCount + 1;
		return "(" + tmpCount + " / " + updateListCount + ")";
	}

	/**
	 * Example: 2,621,440 of 5,242,880 bytes gives "2.50MB / 5.00MB".
	 */
	private String getDownloadingTipString() {
		DecimalFormat df = new DecimalFormat("0.00");

		float downLoadFileSizeMb = downLoadFileSize / (float) mbUnit;
		float fileSizeMb = fileSize / (float) mbUnit;

		return df.format(downLoadFileSizeMb) + "MB" + " / " + df.format(fileSizeMb) + "MB";
	}

	/**
	 * Uses available() on a fresh stream as the file length. A missing file is created empty and
	 * reported as 0, so the caller downloads from the start.
	 */
	public long getFileSizes(File f) {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				size = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		} else {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * Streams the file through MD5 and returns the lowercase hex digest; a path that is not a
	 * regular file, or any read error, gives null.
	 */
	private String getMd5String(File file) {
		String value = null;
		FileInputStream in;
		byte[] buffer = new byte[1024];
		int len;

		if (!file.isFile()) {
			return null;
		}

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}

		value = new String(Hex.encodeHex(digest.digest()));

		return value;
	}

	/**
	 * Callable from any thread: it only builds a Message and queues it on mHandler, whose main
	 * thread does the handling.
	 */
	private void sendMessage(int what, String obj, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		mHandler.sendMessage(msg);
	}

	/**
	 * Returns the first entry whose name matches exactly, or null when the list is unset or
	 * nothing matches.
	 */
	private UpdateEntry getUpdateEntryByName(String fileName) {
		if (updateEntryList != null) {
			Iterator<UpdateEntry> iter = updateEntryList.iterator();
			while (iter.hasNext()) {
				UpdateEntry entry = iter.next();
				if (entry.getFileName().equals(fileName)) {
					return entry;
				}
			}
		}
		return null;
	}

	private void removeUpdateEntryByName(String fileName) {
		if (updateEntryList != null) {
			Iterator<UpdateEntry> iter = updateEntryList.iterator();

			while (iter.hasNext()) {
				UpdateEntry entry = iter.next();
				if (entry.getFileName().equals(fileName)) {
					iter.remove();
					return;
				}
			}
		}
	}

	/**
	 * Removes the three directories themselves, not only their contents; downloadUpdateFile and
	 * unZip create them again with mkdir or mkdirs when needed.
	 */
	private void deleteAllCacheFiles() {
		deleteDirectory(resourceDir);
		deleteDirectory(libraryDir);
		deleteDirectory(downloadDir);
	}

	/**
	 * Deletes depth-first and stops at the first file or subdirectory that fails, returning false;
	 * a missing path or a plain file also gives false. An empty directory is deleted because the
	 * flag is set true before the loop.
	 */
	private boolean deleteDirectory(String sPath) {
		boolean flag = false;
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		deleteFileFlag = flag;
		File[] files = dirFile.listFiles();
		// 删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = files[i].delete();
				deleteFileFlag = flag;
				if (!flag) {
					break;
				}
			} // 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				deleteFileFlag = flag;
				if (!flag) {
					break;
				}
			}
		}
		if (!deleteFileFlag)
			return false;
		// 删除当前目录
		return dirFile.delete();
	}

	/**
	 * Listens for connectivity broadcasts; showRetryDialog unregisters this receiver.
	 */
	private void registerNetworkReveiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * Refreshes the shared NetworkInfo fields and logs when the network type recorded in
	 * networkState has dropped; it takes no other action.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("FG", "networkReceiver onReveive.");
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (networkState == FGCodeContent.NETWORK_STATE_MOBILE && !mobNetInfo.isConnected()) {
				Log.i("FG", "gprs is not connected...");
			} else if (networkState == FGCodeContent.NETWORK_STATE_WIFI && !wifiNetInfo.isConnected()) {
				Log.i("FG", "wifi is not connected...");
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		Log.i("FG", "coming into onKeyDown");    
		// The first Back press returns false without calling super, so the activity's default Back
		// handling is not started from it; repeats and other keys go to super.
		if ( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) {   
		    return false;   
			}   
		return super.onKeyDown(keyCode, event);   
	}
	

}
