package com.elvefen.tnbr.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.view.views.scalable.MyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The drawing that the game screens rest on, on a dense 1200x720 screen: the hill path, the
 * sprites and the scaled texts. A GL10 here keeps what each draw hands to GL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-hdpi")
public class DrawingTest {
	private FloatBuffer vertexPointer;
	private FloatBuffer texturePointer;
	/** What GL was given at the last draw. */
	private final float[] vertices = new float[200];
	private final float[] texture = new float[8];
	private final short[] indices = new short[200];
	private int indexCount;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer")) {
					vertexPointer = (FloatBuffer) args[3];
				} else if (method.getName().equals("glTexCoordPointer")) {
					texturePointer = (FloatBuffer) args[3];
				} else if (method.getName().startsWith("glDraw")) {
					vertexPointer.duplicate().get(vertices, 0, Math.min(200, vertexPointer.remaining()));
					if (texturePointer != null) {
						texturePointer.duplicate().get(texture);
					}
					if (method.getName().equals("glDrawElements")) {
						indexCount = (Integer) args[1];
						((ShortBuffer) args[3]).duplicate().get(indices, 0, indexCount);
					}
				}
				return null;
			});

	@Before
	public void setUp() {
		DisplayResolution.setWidth(1200);
		DisplayResolution.setHeight(720);
	}

	/** A path takes as many curves as it is made for, and its strip fills under them once. */
	@Test
	public void pathFillsUnderItsCurves() {
		BezierPath path = new BezierPath(3, 4);
		path.addStartPoint(0, 100);
		path.addCubicPoint(10, 100, 20, 200, 30, 200);
		path.addCubicPoint(40, 200, 50, 100, 60, 100);
		path.addCubicPoint(70, 100, 80, 150, 90, 150);
		path.finish();
		path.draw(gl, 0xFFFFFFFFL);

		// Each pair is a top vertex and the bottom below it, at y -50; six indices join two pairs.
		float under = 0;
		for (int top = 0; top + 2 < 2 * (indexCount / 6 + 1); top += 2) {
			under += (x(top + 2) - x(top)) * (y(top) - y(top + 1) + y(top + 2) - y(top + 3)) / 2;
		}
		float strip = 0;
		for (int i = 0; i + 2 < indexCount; i++) {
			int a = indices[i], b = indices[i + 1], c = indices[i + 2];
			strip += Math.abs((x(b) - x(a)) * (y(c) - y(a)) - (x(c) - x(a)) * (y(b) - y(a))) / 2;
		}
		assertEquals(3 * 5 * 6 - 6, indexCount);
		assertEquals(under, strip, 0.5f);
	}

	/** A clipped draw leaves no clip behind, and no repeat leaves one tile. */
	@Test
	public void spriteDrawsWholeAfterClipAndRepeat() {
		// The left half of a 64-wide texture, 48 px on this screen.
		Sprite sprite = new Sprite(0, 0, 32, 32, 64, 64);
		sprite.draw(gl, 10, 10, 0, 255, 1, false, 0.5f);
		assertEquals(10 + 24, vertices[5], 0.01f);
		assertEquals(0.25f, texture[5], 0.001f);
		sprite.draw(gl, 10, 10);
		assertEquals(10 + 48, vertices[5], 0.01f);
		assertEquals(0f, texture[5], 0.001f);

		sprite.updateRepeat(3, 3);
		sprite.draw(gl, 10, 10);
		assertEquals(1.5f, texture[2], 0.001f);
		sprite.noRepeat();
		sprite.draw(gl, 10, 10);
		assertEquals(0.5f, texture[2], 0.001f);
		assertEquals(0.5f, texture[1], 0.001f);
	}

	/** A text view's size is scaled once, in px, whatever the density. */
	@Test
	public void textSizeIsScaledOnce() {
		Shared.context(RuntimeEnvironment.getApplication());
		float size = new TextView(Shared.context()).getTextSize();
		assertEquals((int) (size * 1.5f), new MyTextView(Shared.context()).getTextSize(), 0.01f);
	}

	private float x(int vertex) {
		return vertices[2 * vertex];
	}

	private float y(int vertex) {
		return vertices[2 * vertex + 1];
	}
}
