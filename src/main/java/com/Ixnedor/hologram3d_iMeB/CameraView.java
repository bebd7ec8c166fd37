/*
 * A SurfaceView that owns one android.hardware.Camera, shows its preview sized to the preview
 * aspect ratio, and can capture one frame as a Bitmap. Call openCamera before resumePreview, or
 * before the surface is created, because surfaceCreated configures and starts the preview only
 * when a camera is open; releaseCamera undoes both. Each setCallback call arms captureRequested.
 * The next onPreviewFrame then converts that NV21 frame to JPEG, decodes it, rotates it 90 degrees
 * (mirrored when cameraId is not 0), scales it to the view's size, and passes it to the callback.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraView extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private static String status = "";
	
	private Context context;
	private SurfaceHolder holder;
	private Camera camera;
	private int previewWidth;
	private int previewHeight;
	
	/**
	 * Camera.open and the capture mirroring both read this id; nothing shown changes it from 0.
	 */
	private int cameraId = 0;
	/**
	 * Reused for every capture. RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();	
	private boolean captureRequested = false;	
	
	private boolean flashOn = false;
	public Bitmap frame = null;	
	private CameraCallback callback = null;	
	
	// Function to execute on captured frame:
	public interface CameraCallback {
		public void onFrame(Bitmap frame);
	}

	public CameraView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}	

	
	/**
	 * Scales zoom in thirds of the maximum using integer math. For example, with a maximum of 60,
	 * zoom 2 gives 120 / 3 = 40, and zoom 3 gives the full maximum. It needs an open camera.
	 */
	public void setZoom(int zoom){
		Camera.Parameters params = camera.getParameters();			
		int calcZoom = (params.getMaxZoom() * zoom) / 3; 
		params.setZoom(calcZoom);
		camera.setParameters(params);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		
		this.context = context;		
		status = "test";
		holder = getHolder();
		holder.addCallback(this);
		
		// Needed for camera preview on old platform versions; newer ones ignore this type.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setKeepScreenOn(true);
	}	
	
	public int getCameraNums(){
		return Camera.getNumberOfCameras();
	}
	
	@Override
	protected void onDraw(Canvas c){
		super.onDraw(c);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	
		try {
			// The system also calls this when the surface appears, which can happen before
			// openCamera, so a missing camera just skips setup.
			if (camera != null) {
				camera.setPreviewDisplay(this.holder);
				camera.setPreviewCallback(this);
			}							
		} catch (IOException e) {
			e.printStackTrace();
		}			
		
		// If we have a camera, show the preview:
		if (camera != null) {
			// Calc the aspect ratio of the preview:
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size aspect = parameters.getPreviewSize();
			// For example, a 1280x720 preview gives a ratio of about 1.78.
			float ratio = (float) aspect.width / (float) aspect.height;
						
			// Check for flash and set on if required:

			if (hasFlash()) {
				Camera.Parameters p = camera.getParameters();
								
				// flashOn starts false, so the flash mode is set to off unless that field changes.
				if (flashOn) {

					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
				} else {

					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
				}
				
			}
			
			// Fit in the screen as much as possible:
			int width = getWidth();
			int height = getHeight();
			
			// In portrait the preview is rotated 90 degrees, so height fills the view and width is
			// height divided by ratio, for example 1920 / 1.78 ≈ 1080. In landscape, width fills
			// and height is width divided by ratio.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {				
				camera.setDisplayOrientation(90);
				previewHeight = height;
				previewWidth = (int) ((float) height / ratio);
			}
			else {
				camera.setDisplayOrientation(0);
				previewWidth = width;
				previewHeight = (int) ((float) width / ratio);
			}
			
			// Set the layout to the aspect ratio:				
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)getLayoutParams();
			layout.width = previewWidth;
			layout.height = previewHeight;
			layout.topMargin = 0;
			layout.bottomMargin = 0;
			
			setLayoutParams(layout);			
			// Matches the surface buffer to the new layout size before the preview starts.
			getHolder().setFixedSize(previewWidth, previewHeight);
			camera.startPreview();
		}
	}	

	public boolean hasFlash() {
		 return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	/**
	 * Reruns the whole surfaceCreated path with the stored holder, including layout and flash
	 * setup.
	 */
	private void restartPreview() {
		surfaceCreated(holder);
	}
	
	// Used to capture next frame: each call asks for one frame.
	public void setCallback(CameraCallback callback) {
		this.callback = callback;
		captureRequested = true;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
					
		// Check for a pending capture request:
		Camera.Parameters parameters = camera.getParameters();

		// These are the dimensions of the raw preview buffer, before rotation.
		int width = parameters.getPreviewSize().width;					
		int height = parameters.getPreviewSize().height;
		
		if (captureRequested) {
			// Capture done.
			captureRequested = false;				
			
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Rect rect = new Rect(0, 0, width, height);
			// The data is treated as NV21, which is the camera's default preview format.
			YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
			yuv.compressToJpeg(rect, 100, out);
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			
			
			// cameraId 0 is only rotated; any other id is mirrored first and then rotated.
			if (cameraId == 0){
				Bitmap imageBitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), decodeOptions);
				frame = rotateBitmap(imageBitmap, 90f, false);
			} else {
				Bitmap imageBitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), decodeOptions);
				frame = rotateBitmap(imageBitmap, 90f, true);
			}
			
			if (getWidth() > width || getHeight() > height)
				frame = Bitmap.createScaledBitmap(frame, getWidth(), getHeight(), false);				 
			// Once the view has been laid out, the frame always ends at exactly the view's size
			// without filtering. For example, 720x1280 becomes 1080x1920, and the aspect ratio is
			// not preserved.
			if (getWidth() > 0 && getHeight() > 0)				
				frame = Bitmap.createScaledBitmap(frame, getWidth(), getHeight(), false);
						
			if (callback != null && frame != null) {
				callback.onFrame(frame);
			}			
		}
	}

	// Rotates the bitmap, mirroring it horizontally first if requested:
	public static Bitmap rotateBitmap(Bitmap source, float angle, boolean flip) {
		// preScale applies the horizontal mirror before postRotate. A 90 degree turn swaps the
		// output width and height.
		Matrix matrix = new Matrix();			
		
		if (flip)
			matrix.preScale(-1, 1);
		
		matrix.postRotate(angle);		
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}		
	
	public void releaseCamera() {
		if (camera != null) {
			// The frame callback is cleared first so no frame arrives on a released camera;
			// setting the field to null lets openCamera and surfaceCreated see that it is gone.
			camera.setPreviewCallback(null);	
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
		
	public void openCamera() {
		
		try{
			// If opening fails, the exception is swallowed and camera keeps its previous value,
			// usually null, so later preview calls do nothing.
			camera = Camera.open(cameraId);
		} catch (Exception e){
			
		}	
	}	
	
	
	public void resumePreview(){
		restartPreview();
	}
	
	
}
