package com.Ixnedor.hologram3d_iMeB;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test-only: stands in for the platform's JPEG encoder, which Robolectric lacks. Encodes the
 * frame's luma (the NV21 Y plane) as a grey JPEG.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

	@RealObject
	private YuvImage yuv;

	@Implementation
	protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) throws IOException {
		BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < rect.height(); y++)
			for (int x = 0; x < rect.width(); x++)
				image.setRGB(x, y, (yuv.getYuvData()[(rect.top + y) * yuv.getWidth() + rect.left + x] & 0xff) * 0x010101);
		return ImageIO.write(image, "jpg", stream);
	}
}
