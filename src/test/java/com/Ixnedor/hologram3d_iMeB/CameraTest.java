/*
 * Robolectric tests for the camera page. Each test launches the app and opens the first choice so
 * the camera page shows, then drives permission results, lifecycle pauses and resumes, preview
 * frames and zoom through the page's CameraView. The camera is read from the view's private field
 * on each use rather than kept, because pausing releases it and resuming replaces it.
 * ShadowYuvImage lets preview frames pass through JPEG encoding, and native graphics mode gives
 * real pixels to check.
 */
package com.Ixnedor.hologram3d_iMeB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYuvImage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	/**
	 * Kept so tests can pause, stop and resume the activity; app is the activity it controls.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity app;

	@Before
	public void openCameraPage() throws Exception {
		// Registers camera id 0 and declares a flash before launch, so the device reports one
		// camera and a flash when the page opens.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		controller = Launch.start();
		app = controller.get();
		// Start leads to the choose page and the first choice to the camera page; idling then runs
		// tasks the page posted on the main looper.
		app.findViewById(R.id.button1_start).performClick();
		app.findViewById(R.id.choose1).performClick();
		idle(100);
	}

	/**
	 * Advances the main looper's clock by ms and runs whatever falls due, which is how delayed
	 * tasks such as the preview restart are reached.
	 */
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void grant() {
		app.onRequestPermissionsResult(app.RequestCamera, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_GRANTED});
	}

	/**
	 * Read fresh on each call: after a pause the field is null, and after a resume it holds a new
	 * camera.
	 */
	private Camera camera() {
		return ReflectionHelpers.getField(app.cameraView, "camera");
	}

	@Test
	public void grantedCameraStartsThePreviewSizedToItsAspectRatio() {
		assertEquals(Manifest.permission.CAMERA, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
		// A denial only shows a toast and leaves the camera without a preview; the same request
		// code, granted, then starts it.
		app.onRequestPermissionsResult(app.RequestCamera, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(app.getString(R.string.permission_notgranted), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(camera()).isPreviewing());

		grant();
		assertEquals(app.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(camera()).isPreviewing());
		// The preview is turned 90 degrees for the display and starts with the flash off, even
		// though a flash is declared.
		assertEquals(90, shadowOf(camera()).getDisplayOrientation());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		// The view takes its parent's full height and a width from the 640x480 ratio, so a
		// 1200-pixel-high parent gives 1200 / (640 / 480) = 900.
		int height = ((View) app.cameraView.getParent()).getHeight();
		assertTrue(height > 0);
		assertEquals(height, app.cameraView.getLayoutParams().height);
		assertEquals((int) (height / (640f / 480f)), app.cameraView.getLayoutParams().width);
	}

	@Test
	public void onButtonAndHologramToggleTheHologram() {
		ImageView on = app.findViewById(R.id.on);
		ImageView light = app.findViewById(R.id.light);
		ImageView image = app.findViewById(R.id.image);
		on.performClick();
		assertTrue(((AnimationDrawable) light.getDrawable()).isRunning());
		assertTrue(light.getAnimation() != null && image.getAnimation() != null);
		assertEquals(View.VISIBLE, light.getVisibility());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(R.drawable.image_on, shadowOf(on.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img_1, shadowOf(image.getDrawable()).getCreatedFromResId());
		// A loop count of -1 means the background sound repeats until it is stopped.
		assertEquals(-1, shadowOf(app.soundPool).getResourcePlaybacks(R.raw.loop_fon).get(0).loop);

		// Tapping the hologram itself turns it off again: animations are cleared, both views are
		// hidden, the on button returns to its off image and one stream is left.
		app.findViewById(R.id.hologram).performClick();
		assertFalse(((AnimationDrawable) light.getDrawable()).isRunning());
		assertTrue(light.getAnimation() == null && image.getAnimation() == null);
		assertEquals(View.INVISIBLE, light.getVisibility());
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertEquals(R.drawable.image_off, shadowOf(on.getDrawable()).getCreatedFromResId());
		assertEquals(1, app.streamIds.size());
	}

	@Test
	public void pauseAndStopReleaseTheCameraAndResumeRestartsThePreview() {
		grant();
		Camera first = camera();
		controller.pause();
		assertTrue(shadowOf(first).isReleased());
		assertNull(camera());

		// Resume does not start the preview at once; it starts only after the looper has idled for
		// up to 500 ms.
		controller.resume();
		assertFalse(shadowOf(camera()).isPreviewing());
		idle(500);
		assertTrue(shadowOf(camera()).isPreviewing());

		// With the hologram on, pause and stop release the new camera and also stop the light
		// animation and hide the picture.
		app.findViewById(R.id.on).performClick();
		Camera second = camera();
		controller.pause().stop();
		assertTrue(shadowOf(second).isReleased());
		assertFalse(((AnimationDrawable) ((ImageView) app.findViewById(R.id.light)).getDrawable()).isRunning());
		assertEquals(View.INVISIBLE, app.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void setCallbackCapturesOneFrameRotatedAndScaledToTheView() {
		grant();
		int w = 640, h = 480;
		// NV21 holds a full Y plane of w*h bytes followed by w*h/2 chroma bytes; the fill sets the
		// chroma to its mid value, then the Y plane is made dark in its left half and bright in
		// its right.
		byte[] nv21 = new byte[w * h * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				nv21[y * w + x] = (byte) (x < w / 2 ? 16 : 235);
		List<Bitmap> frames = new ArrayList<>();
		app.cameraView.setCallback(frames::add);
		// Two frames are delivered but only one bitmap arrives, so the callback captures a single
		// frame.
		shadowOf(camera()).invokePreviewCallback(nv21);
		shadowOf(camera()).invokePreviewCallback(nv21);

		assertEquals(1, frames.size());
		Bitmap frame = frames.get(0);
		// The captured frame is scaled to the view's size, not kept at the 640x480 preview size.
		assertEquals(app.cameraView.getWidth(), frame.getWidth());
		assertEquals(app.cameraView.getHeight(), frame.getHeight());
		// Rotated 90 degrees: the frame's left half (dark) is now on top.
		assertTrue(Color.red(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 4)) < 64);
		assertTrue(Color.red(frame.getPixel(frame.getWidth() / 2, frame.getHeight() * 3 / 4)) > 192);
	}

	@Test
	public void rotateBitmapMirrorsFirstWhenAsked() {
		// Traced on a 4x2 bitmap with black at (0,0): mirroring moves it to (3,0), and a 90-degree
		// turn into a 2x4 bitmap sends (x, y) to (1 - y, x), giving (1,3); without the mirror,
		// (0,0) lands at (1,0).
		Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.WHITE);
		source.setPixel(0, 0, Color.BLACK);
		Bitmap mirrored = CameraView.rotateBitmap(source, 90f, true);
		assertEquals(2, mirrored.getWidth());
		assertEquals(4, mirrored.getHeight());
		assertEquals(Color.BLACK, mirrored.getPixel(1, 3));
		assertEquals(Color.BLACK, CameraView.rotateBitmap(source, 90f, false).getPixel(1, 0));
	}

	@Test
	public void setZoomMapsZeroToThreeOntoTheZoomRangeAndCamerasAreCounted() {
		grant();
		// With max-zoom set to 30, zoom steps 0 to 3 map linearly onto the range: 2 / 3 * 30 = 20.
		Camera.Parameters params = camera().getParameters();
		params.set("max-zoom", "30");
		camera().setParameters(params);
		app.cameraView.setZoom(2);
		assertEquals(20, camera().getParameters().getZoom());
		// A camera added after launch is counted, so getCameraNums asks the platform at the time
		// of the call.
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		assertEquals(2, app.cameraView.getCameraNums());
	}
}
