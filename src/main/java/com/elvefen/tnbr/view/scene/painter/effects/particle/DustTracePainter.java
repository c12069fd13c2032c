/*
 * Emits dust particles at the bird's contact point while it touches an island and is active.
 * Emission stops after onBirdHide and starts again after reset. Each paint first calls update,
 * which adds at most one particle once the random gap since the last one has passed. The base
 * class then ages, expires and draws the particles, which live 300 ms, drift up a third of a
 * radius, and grow then shrink.
 */
package com.elvefen.tnbr.view.scene.painter.effects.particle;

import com.elvefen.tnbr.TextureManager;
import com.elvefen.tnbr.model.RandomSource;
import com.elvefen.tnbr.model.scene.object.Bird;
import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import org.jbox2d.common.MathUtils;

public class DustTracePainter extends ParticlePainter {
  
  private final static Sprite PARTICLE_IMAGE = TextureManager.getInstance().getSprite("effect_contact_dust");
  private static final int CAPACITY = 15;
  private static final int AGE_LIMIT = 300;
  private static final float RANDOM_OFFSET = Bird.RADIUS / 3;
  private static final int MAX_PARTICLES_DELAY = 60;
  /**
   * Because lastUpdateAt starts at zero, the first contact emits at once.
   */
  private long nextParticleDelay = MAX_PARTICLES_DELAY;
  private long lastUpdateAt;
  private Bird bird;
  private boolean shouldAddPoints;

  private final static float startScale = 0.5f;
  private final static float maxScale = 1.3f;
  private final static float scalePeak = 0.3f;
  private final static float endScale = 0;
  
  public DustTracePainter(Bird bird, SceneViewport view) {
    super(view);
    this.bird = bird;
    shouldAddPoints = true;
  }

  @Override
  protected int getCapacity() {
    return CAPACITY;
  }

  @Override
  protected int getParticleAgeLimit() {
    return AGE_LIMIT;
  }

  @Override
  protected Sprite getParticleImage(long particleAge) {
    return PARTICLE_IMAGE;
  }
  
  @Override
  protected float getYOffset(float ageCoef) {
    return Bird.RADIUS * ageCoef / 3;
  }

  @Override
  protected float getScale(float ageCoef) {
    // In the rise phase the sine argument runs from 0.5 to 1, so scale goes from about 1.11 at
    // birth to 1.3 at the peak, 30% into the life.
    if (ageCoef < scalePeak){
      float t = ageCoef / scalePeak;
      float angle = 0.5f + startScale * t;
      float sine = (float) Math.sin(angle * Math.PI / 2);
      return (1 + sine) / 2 * (maxScale);
    } else {
      // In the fall phase scale is 1.3·(1 − t²), falling from 1.3 at the peak to 0 at the end, so
      // the two phases meet at the peak.
      float t = (ageCoef-scalePeak)/(1-scalePeak);
      return endScale + maxScale * (-(t * t) + 1);
    }
  }
  
  @Override
  protected void beforePaint() {
    update();
  }

  private void update() {
    if (shouldAddPoints 
        && bird.hasContactsWithIsland()
        && bird.isActive() 
        && System.currentTimeMillis() - lastUpdateAt >= nextParticleDelay) {
      addParticle(getX(), getY());
      lastUpdateAt = System.currentTimeMillis();
      // Each gap is drawn anew, bounded by MAX_PARTICLES_DELAY, so puffs do not come at a fixed
      // beat.
      nextParticleDelay = RandomSource.getInt(MAX_PARTICLES_DELAY);
    }
  }
  
  private float getX(){
    // Point one radius from the bird's center, straight below it at angle 0, turning with the
    // bird.
    return bird.getX() + (Bird.RADIUS * (float)Math.sin(bird.getAngleRad()));
  }
  
  private float getY(){
    // Lowered by a further random amount of up to a third of a radius so the puffs scatter.
    return bird.getY() - (Bird.RADIUS * (float)Math.cos(bird.getAngleRad())) - getRandomOffset();
  }
  
  private float getRandomOffset() {
    return MathUtils.randomFloat(0, RANDOM_OFFSET);
  }
  
  public void reset() {
    clear();
    shouldAddPoints = true;
  }
  
  public void onBirdHide() {
    shouldAddPoints = false;
  }
}
