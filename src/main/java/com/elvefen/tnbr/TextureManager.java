package com.elvefen.tnbr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.Numbers;
import com.elvefen.tnbr.view.Sprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one Sprite per image name of the four texture atlases. load() reads the atlas descriptors
 * so that sprite sizes are known before any GL surface exists; onSurfaceCreated uploads the atlas
 * images and hands each sprite its texture.
 */
public class TextureManager {

    /**
     * Pairs of atlas descriptor (raw) and atlas image (drawable). A descriptor line is
     * "name x y width height", in pixels of the image, from its top-left corner, y down.
     */
    private static final int[][] ATLASES = {
            {R.raw.images, R.drawable.images},
            {R.raw.images1, R.drawable.images1},
            {R.raw.backgrounds, R.drawable.backgrounds},
            {R.raw.backgrounds1, R.drawable.backgrounds1}
    };

    private static TextureManager instance;

    private final Map<String, Sprite> sprites = new HashMap<String, Sprite>();
    private final List<List<Sprite>> atlasSprites = new ArrayList<List<Sprite>>();
    /**
     * Textures made by createTextureFromBitmap on the current surface, the only ones it may delete.
     */
    private final Set<Integer> bitmapTextures = new HashSet<Integer>();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        if (instance == null) {
            instance = new TextureManager();
        }
        return instance;
    }

    /**
     * Needs Shared's context and the display size. Also sizes the sprite families of Numbers and
     * Appearance, which fill them from here when first built.
     */
    public void load() {
        Resources resources = Shared.context().getResources();
        for (int[] atlas : ATLASES) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inScaled = false;
            BitmapFactory.decodeResource(resources, atlas[1], options);
            atlasSprites.add(readDescriptor(resources, atlas[0], options.outWidth, options.outHeight));
        }

        Numbers.initGameNums(countFamily(Images.GAME_NUMBER_PREFIX));
        Numbers.initNextIslandNums(countFamily(Images.NEXT_ISLAND_NUMBER_PREFIX));
        Appearance.initBackgroundBitmaps(countFamily(Images.BACKGROUND_PREFIX));
        for (int theme = 0; theme < Images.TREE_THEMES.length; theme++) {
            Appearance.initPlantsVGBitmapsTheme(countFamily(Images.TREE_THEMES[theme]), theme);
        }
    }

    private List<Sprite> readDescriptor(Resources resources, int descriptorId, int atlasWidth, int atlasHeight) {
        List<Sprite> result = new ArrayList<Sprite>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(descriptorId)));
        try {
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length == 5) {
                        Sprite sprite = new Sprite(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]),
                                Integer.parseInt(fields[3]), Integer.parseInt(fields[4]), atlasWidth, atlasHeight);
                        sprites.put(fields[0], sprite);
                        result.add(sprite);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read texture atlas descriptor " + descriptorId, e);
        }
        return result;
    }

    /**
     * Counts the names prefix0, prefix1, ... that exist, the ones Util.fillArrayWithVGBitmaps asks for.
     */
    private int countFamily(String prefix) {
        int count = 0;
        while (sprites.containsKey(prefix + count)) {
            count++;
        }
        return count;
    }

    /**
     * Returns null for an unknown name.
     */
    public Sprite getSprite(String name) {
        return sprites.get(name);
    }

    /**
     * Runs on the GL thread for every new surface; texture names of an earlier surface are void.
     */
    public void onSurfaceCreated(GL10 gl) {
        bitmapTextures.clear();
        // Sprites and hill textures give the colour alone, whatever glColor painters left behind.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        int[] textureIds = new int[ATLASES.length];
        gl.glGenTextures(textureIds.length, textureIds, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        for (int i = 0; i < ATLASES.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(Shared.context().getResources(), ATLASES[i][1], options);
            upload(gl, textureIds[i], bitmap);
            bitmap.recycle();
            for (Sprite sprite : atlasSprites.get(i)) {
                sprite.setTextureID(textureIds[i]);
            }
        }
    }

    /**
     * Puts a new texture name in textureId[0], deleting the one made here before on this surface.
     * The bitmap stays the caller's.
     */
    public void createTextureFromBitmap(GL10 gl, int[] textureId, Bitmap bitmap) {
        if (bitmapTextures.remove(textureId[0])) {
            gl.glDeleteTextures(1, textureId, 0);
        }
        gl.glGenTextures(1, textureId, 0);
        bitmapTextures.add(textureId[0]);
        upload(gl, textureId[0], bitmap);
    }

    private void upload(GL10 gl, int textureId, Bitmap bitmap) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    }
}
