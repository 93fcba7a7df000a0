package zuo.biao.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a picture from the gallery and returns RESULT_OK with the path of a local copy
 * in RESULT_PICTURE_PATH; RESULT_CANCELED when nothing is picked or the picture can't be read.
 */
public class SelectPictureActivity extends Activity {

	public static final String RESULT_PICTURE_PATH = "RESULT_PICTURE_PATH";
	private static final int REQUEST_PICK = 1;

	public static Intent createIntent(Context context) {
		return new Intent(context, SelectPictureActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation. After recreation the picker is already open and its result still
		// arrives here.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// Another request code, a cancel, or no uri leaves path null and returns RESULT_CANCELED.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			path = toLocalFile(data.getData());
		}
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(RESULT_PICTURE_PATH, path));
		}
		finish();
	}

	/** The file path of uri: a file uri as it is, other content copied into the cache folder. */
	private String toLocalFile(Uri uri) {
		// A file uri is returned as its path, without a copy.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Named by the current time and always ".jpg", whatever the picture's real type; copies
		// stay in the cache folder.
		File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// A null stream counts as unreadable.
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Copies 8 KB at a time until read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			// Both streams are closed on every path, including the early return.
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Closes with no animation, since this activity shows no layout of its own.
		overridePendingTransition(0, 0);
	}
}
