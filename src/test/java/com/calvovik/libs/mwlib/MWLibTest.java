/*
 * Robolectric tests for the library helpers: number and date formatting, angle conversion, locale,
 * file I/O, looping sound, toasts, and how the base activities register themselves with MWLibs.
 * The sound test swaps in the StreamPool shadow so the stream id differs from the sound id. Tests
 * that need a current activity call MWLibs.initialize first.
 */
package com.calvovik.libs.mwlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.calvovik.libs.mwlib.context.MWActionBarActivity;
import com.calvovik.libs.mwlib.context.MWAppCompatActivity;
import com.calvovik.libs.mwlib.context.MWFragment;
import com.calvovik.libs.mwlib.datatype.MWDateFormatUtils;
import com.calvovik.libs.mwlib.datatype.MWMoneyFormatUtils;
import com.calvovik.libs.mwlib.graph.util.Converter;
import com.calvovik.libs.mwlib.io.MWFileIO;
import com.calvovik.libs.mwlib.system.MWLocale;
import com.calvovik.libs.mwlib.system.MWSound;
import com.calvovik.libs.mwlib.system.MWToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MWLibTest {
	@Test
	public void formatsParsesAndConverts() {
		// Money values are grouped by thousands. A double is rounded, so 1234567.5 gives
		// 1,234,568, and a null Double gives null.
		assertEquals("1,234,567", MWMoneyFormatUtils.toString(1234567));
		assertEquals("12,345,678,901", MWMoneyFormatUtils.toString(12345678901L));
		assertEquals("1,234,568", MWMoneyFormatUtils.toString(1234567.5));
		assertNull(MWMoneyFormatUtils.toString((Double) null));
		// Parsing without a pattern keeps only the date, so the time comes back as 00:00:00.
		assertEquals("2024-03-05 00:00:00", MWDateFormatUtils.toString(MWDateFormatUtils.parse("2024-03-05 10:20"), MWDateFormatUtils.DATE_FORMAT_YMDHMS));
		assertEquals("10:20:30", MWDateFormatUtils.toString(MWDateFormatUtils.parse(MWDateFormatUtils.DATE_FORMAT_HMS, "10:20:30"), MWDateFormatUtils.DATE_FORMAT_HMS));
		// Text that cannot be parsed gives null rather than throwing.
		assertNull(MWDateFormatUtils.parse("bad"));
		assertEquals(Math.PI, Converter.DegreeToRadian(180f), 1e-6);
		assertEquals(90f, Converter.RadianToDegree((float) (Math.PI / 2)), 1e-4);
	}

	@Test
	public void setLocale() {
		Context context = RuntimeEnvironment.getApplication();
		MWLocale.setLocale(context, Locale.KOREA);
		// The locale is written into the resources' configuration.
		assertEquals(Locale.KOREA, context.getResources().getConfiguration().locale);
	}

	@Test
	public void fileIO() {
		File dir = MWFileIO.makeDirectory(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mw").getPath());
		assertTrue(dir.isDirectory());
		File file = MWFileIO.makeFile(dir, "a.bin");
		assertEquals(new File(dir, "a.bin"), file);
		assertTrue(file.isFile());
		// A file given as the parent makes makeFile return null.
		assertNull(MWFileIO.makeFile(file, "b.bin"));
		byte[] data = new byte[2500];
		// The cast wraps the values, so the bytes repeat every 256 positions.
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		MWFileIO.saveFile(data, dir.getPath(), "a.bin");
		assertArrayEquals(data, MWFileIO.readFile(dir.getPath(), "a.bin"));
		// A missing file reads as an empty array, not null.
		assertEquals(0, MWFileIO.readFile(dir.getPath(), "missing.bin").length);
		assertTrue(MWFileIO.copyFile(file, new File(dir, "c.bin")));
		assertArrayEquals(data, MWFileIO.readFile(dir.getPath(), "c.bin"));
		// Copying into a directory that does not exist returns false.
		assertFalse(MWFileIO.copyFile(file, new File(dir, "none/c.bin")));
	}

	/** A pool whose streams get ids of their own (Robolectric's play gives 1, as the first load does), and that keeps the id stopped. */
	@Implements(SoundPool.class)
	public static class StreamPool extends ShadowSoundPool {
		static int stopped;

		@Implementation
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
			// Play returns 42 instead of 1, so a stop with 42 proves that stopSound uses the
			// stream id and not the sound id.
			return 42;
		}

		@Implementation
		protected void stop(int streamID) {
			stopped = streamID;
		}
	}

	@Test
	@Config(shadows = StreamPool.class)
	public void soundLoops() throws Exception {
		MWLibs.initialize(Robolectric.setupActivity(Activity.class));
		MWSound sound = MWSound.getInstance();
		sound.Init();
		sound.addSound(1, R.raw.time_over);
		sound.playLoop(1);
		sound.stopSound(1);
		Field pool = MWSound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// A loop of -1 is SoundPool's endless loop.
		assertEquals(-1, shadowOf((SoundPool) pool.get(sound)).getResourcePlaybacks(R.raw.time_over).get(0).loop);
		assertEquals(42, StreamPool.stopped);
	}

	@Test
	public void toasts() {
		MWLibs.initialize(Robolectric.setupActivity(Activity.class));
		// The no-argument form shows "Test message".
		MWToast.showToast();
		Toast first = ShadowToast.getLatestToast();
		assertEquals("Test message", ShadowToast.getTextOfLatestToast());
		MWToast.showToast("a");
		// Showing a new toast cancels the previous one.
		assertTrue(shadowOf(first).isCancelled());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		MWToast.showToast("b", Toast.LENGTH_LONG);
		assertEquals("b", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// The form with only offsets centres the toast.
		MWToast.showToast("c", Toast.LENGTH_LONG, 5, 7);
		assertToast(Gravity.CENTER, 5, 7);
		MWToast.showToast("d", Toast.LENGTH_SHORT, Gravity.TOP, 1, 2);
		assertEquals("d", ShadowToast.getTextOfLatestToast());
		assertToast(Gravity.TOP, 1, 2);
	}

	private static void assertToast(int gravity, int x, int y) {
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(gravity, toast.getGravity());
		assertEquals(x, toast.getXOffset());
		assertEquals(y, toast.getYOffset());
	}

	@Test
	public void basesRegisterOnCreateAndResume() {
		assertRegisters(Robolectric.buildActivity(MWActionBarActivity.class), false);
		assertRegisters(Robolectric.buildActivity(MWAppCompatActivity.class), false);
		assertRegisters(Robolectric.buildActivity(AppCompatActivity.class), true);
	}

	/**
	 * Clears the current activity, then checks that start and resume each register the activity. A
	 * plain AppCompatActivity registers only through an attached MWFragment.
	 */
	private static void assertRegisters(ActivityController<? extends AppCompatActivity> controller, boolean viaFragment) {
		MWLibs.initialize(null);
		controller.create();
		if (viaFragment) {
			controller.get().getSupportFragmentManager().beginTransaction().add(new MWFragment(), "f").commitNow();
		}
		controller.start();
		assertSame(controller.get(), MWLibs.getCurrentActivity());
		// Cleared again, so resume must register the activity on its own.
		MWLibs.initialize(null);
		controller.resume();
		assertSame(controller.get(), MWLibs.getCurrentActivity());
	}
}
