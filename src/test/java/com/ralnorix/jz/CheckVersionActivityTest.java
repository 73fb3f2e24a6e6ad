/*
 * Drives the update screen end to end. A check answer JSON goes to JniInterface, the game starts
 * CheckVersionActivity, and that activity downloads each listed zip from the served folder, checks
 * it, unzips it and records the new version. The helpers build zips in memory, write them to the
 * served folder and build the answer entries from the same bytes, so a checksum mismatch happens
 * only when the served file differs. In the shown answers, up 2 lists a res zip, up 4 lists res
 * and lib zips, and up 1 gives only an upgrade address.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.App;
import testsupport.Engine;
import testsupport.Wait;

/** Updates the check answer asks for, downloaded from the stand-in file server. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionActivityTest {
	private AppActivity game;
	/**
	 * Holds every text the loading label shows, starting with its text at create time, so progress
	 * messages that appear and are replaced can still be checked.
	 */
	private final List<String> loadingTexts = new ArrayList<String>();

	/**
	 * Builds a one-entry zip in memory; the bytes are only complete once close has written the
	 * archive's directory.
	 */
	private static byte[] zip(String entry, byte[] content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(entry));
		zip.write(content);
		zip.close();
		return bytes.toByteArray();
	}

	private static File served(String name) {
		// The folder is named by a system property and created on demand, so a test can write
		// files before the answer refers to them.
		File folder = new File(System.getProperty("standin.files"));
		folder.mkdirs();
		return new File(folder, name);
	}

	private static String entry(String file, byte[] zip) {
		// The md5 and size come from the given bytes, not from the file on disk; for a 150-byte
		// zip the entry holds "size":150.
		return "{\"md5\":\"" + DigestUtils.md5Hex(zip) + "\",\"size\":" + zip.length + ",\"file\":\"" + file + "\"}";
	}

	/** Starts the game, hands it the check answer and opens the update screen it asks for. */
	private CheckVersionActivity update(String answer) {
		game = App.start().get();
		// Clears earlier started activities so the next one read is the update screen.
		shadowOf(game).clearNextStartedActivities();
		JniInterface.BeforeCheckVersion();
		JniInterface.HandleCheckVersionResult(answer);
		// HandleCheckVersionResult posts its work to the main looper, and idling runs it so the
		// game starts the update intent.
		shadowOf(Looper.getMainLooper()).idle();
		// The screen is built from the intent the game started, so it gets whatever extras the
		// game put there.
		ActivityController<CheckVersionActivity> controller = Robolectric.buildActivity(CheckVersionActivity.class,
				shadowOf(game).getNextStartedActivity()).create();
		CheckVersionActivity update = controller.get();
		// the download starts in onCreate; its messages run only once the main looper runs again
		loadingTexts.add(update._loadingText.getText().toString());
		// The watcher is added after create but before the looper runs again, so later progress
		// texts are all caught.
		update._loadingText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				loadingTexts.add(s.toString());
			}
		});
		controller.start().postCreate(null).resume().visible();
		return update;
	}

	@Test
	public void resourceUpdateDownloadsChecksAndUnzipsIntoPackage() throws Exception {
		byte[] res = zip("ui/title.txt", "new title".getBytes("UTF-8"));
		Files.write(served("res_102.zip").toPath(), res);

		CheckVersionActivity update = update("{\"ret\":0,\"up\":2,\"data\":{\"ver\":\"1.0.2\",\"res\":"
				+ entry("res_102.zip", res) + "}}");
		// The screen finishes only after download, check and unzip are done.
		Wait.until(update::isFinishing);

		// With one file in the answer, progress reads 1 of 1.
		assertTrue(loadingTexts.contains("正在下载更新包 (1 / 1)"));
		assertEquals("new title", new String(Files.readAllBytes(
				new File(update.getFilesDir(), "package/ui/title.txt").toPath()), "UTF-8"));
		// The downloaded zip is deleted after extraction.
		assertFalse(new File(update.getFilesDir(), "download/res_102.zip").exists());
		assertEquals("1.0.2", JniInterface.getLocalVersion());
		assertTrue(JniInterface.GetUpdateFinished());
		assertTrue(JniInterface.CompareVersionCode("1.0.2"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void wrongMd5OrFailedUnzipKeepsTheOldVersionAndRetryDownloadsAgain() throws Exception {
		byte[] res = zip("ui/title.txt", "fixed".getBytes("UTF-8"));
		File onServer = served("res_103.zip");
		// The served bytes differ from the zip whose md5 the answer carries, so the check fails.
		Files.write(onServer.toPath(), "a broken upload".getBytes("UTF-8"));

		CheckVersionActivity update = update("{\"ret\":0,\"up\":2,\"data\":{\"ver\":\"1.0.3\",\"res\":"
				+ entry("res_103.zip", res) + "}}");
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("文件校验失败,请重试", shadowOf(retry).getMessage().toString());
		// A file that fails the check is not kept in the download folder.
		assertFalse(new File(update.getFilesDir(), "download/res_103.zip").exists());

		// the upload is mended, but a file stands where the archive needs a folder: the extraction fails
		Files.write(onServer.toPath(), res);
		File blocker = new File(update.getFilesDir(), "package/ui");
		// An empty file at package/ui stops the archive's ui folder from being created.
		Files.write(blocker.toPath(), new byte[0]);
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for a new dialog object, since the old retry dialog would otherwise satisfy the
		// check.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != retry);
		AlertDialog unzipRetry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("解压失败,请重试", shadowOf(unzipRetry).getMessage().toString());
		// After the failed unzip the version stays at the packed 1.0.0 and the screen stays open.
		assertEquals("1.0.0", JniInterface.getLocalVersion());
		assertFalse(update.isFinishing());

		blocker.delete();
		// With the blocker gone, the second retry extracts and records 1.0.3.
		unzipRetry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(update::isFinishing);
		assertTrue(new File(update.getFilesDir(), "package/ui/title.txt").isFile());
		assertEquals("1.0.3", JniInterface.getLocalVersion());
	}

	@Test
	public void resourceAndLibraryUpdateRestartsTheGameWhichThenLoadsTheNewLibrary() throws Exception {
		// A built native library, so the restarted app can really load the updated copy.
		byte[] so = Files.readAllBytes(Paths.get("target/native/libcocos2dcpp.so"));
		byte[] res = zip("ui/title.txt", "v104".getBytes("UTF-8"));
		byte[] lib = zip("libcocos2dcpp.so", so);
		Files.write(served("res_104.zip").toPath(), res);
		Files.write(served("lib_104.zip").toPath(), lib);

		CheckVersionActivity update = update("{\"ret\":0,\"up\":4,\"data\":{\"ver\":\"1.0.4\",\"res\":"
				+ entry("res_104.zip", res) + ",\"lib\":" + entry("lib_104.zip", lib) + "}}");
		Wait.until(update::isFinishing);
		Engine.await("QuickGame");

		// Passing loadingTexts as the message prints every text seen if the assertion fails.
		assertTrue(loadingTexts.toString(), loadingTexts.contains("正在下载更新包 (1 / 2)"));
		assertTrue(loadingTexts.toString(), loadingTexts.contains("正在下载更新包 (2 / 2)"));
		File newLib = new File(update.getFilesDir(), "library/libcocos2dcpp.so");
		assertArrayEquals(so, Files.readAllBytes(newLib.toPath()));
		assertTrue(new File(update.getFilesDir(), "package/ui/title.txt").isFile());
		assertTrue(game.isFinishing());
		// The restart intent targets AppActivity and carries update=true.
		Intent restart = shadowOf(update).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(restart.getBooleanExtra("update", false));

		// the next start: version_file (1.0.4) is ahead of the packed 1.0.0, so the new library loads
		App.start();
		// /proc/self/maps lists files mapped into this process, so the new library's canonical
		// path appearing there shows it was loaded.
		String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")), "UTF-8");
		assertTrue(maps.contains(newLib.getCanonicalPath()));
	}

	@Test
	public void wholePackageUpdateOpensTheUpgradeAddress() {
		CheckVersionActivity update = update(
				"{\"ret\":0,\"up\":1,\"data\":{\"upgrade\":\"http://127.0.0.1:18090/files/jz_1.1.0.apk\"}}");
		// With up 1 nothing is downloaded; the tip dialog is already showing when update returns.
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本过旧,需要更新客户端", shadowOf(tip).getMessage().toString());

		// Confirming opens the upgrade address with ACTION_VIEW and finishes the screen.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18090/files/jz_1.1.0.apk", view.getDataString());
		assertTrue(update.isFinishing());
	}
}
