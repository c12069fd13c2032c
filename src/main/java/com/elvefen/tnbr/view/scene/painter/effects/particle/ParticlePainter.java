/*
 * Keeps recent particles in a fixed ring buffer and draws each one as a sprite whose offset,
 * angle, opacity and scale follow its age fraction. Subclasses supply the capacity, age limit and
 * image, and add particles through addParticle, usually from beforePaint. paint runs beforePaint
 * first, then refreshes every age and drops expired particles from the oldest end. It then draws
 * the rest.
 */
package com.elvefen.tnbr.view.scene.painter.effects.particle;

import com.elvefen.tnbr.view.Sprite;
import com.elvefen.tnbr.view.scene.SceneViewport;

import javax.microedition.khronos.opengles.GL10;

public abstract class ParticlePainter {

  /**
   * Each slot object is reused for many particles: set restarts its millisecond clock, and age
   * stays stale until updateAge runs.
   */
  private static class Particle {
    private long settedAt;
    private long age;
    private float x;
    private float y;
    
    public void set(float x, float y){
      this.x = x;
      this.y = y;
      this.settedAt = System.currentTimeMillis();
    }
    
    public void updateAge() {
      this.age = System.currentTimeMillis() - settedAt;
    }

    public long getAge() {
      return age;
    }
    
    public float getX() {
      return x;
    }
    
    public float getY() {
      return y;
    }
  }

  private Particle[] particles;
  /**
   * tailIndex is the slot of the oldest particle and size counts live ones, so logical index i
   * lives in slot (tailIndex + i) mod capacity.
   */
  private int tailIndex;
  private int size;
  private SceneViewport viewport;

  public ParticlePainter(SceneViewport viewport) {
    this.viewport = viewport;
    // Capacity is read once here, and the array never grows.
    particles = new Particle[getCapacity()];
    tailIndex = 0;
    size = 0;
  }
  
  public final void paint(GL10 gl){
    if (shouldPaint()) {
      beforePaint();
      update();
      for (int i = 0; i < getSize(); i++) {
        Particle particle = getParticle(i);
        paintParticle(gl, particle.getX(), particle.getY(), particle.getAge());
      }
    }
  }
  
  protected boolean shouldPaint() {
    return true;
  }
  
  protected void beforePaint() { /* intentionally empty */ }
  
  private void update() {
    for (int i = 0; i < getSize(); i++){
      getParticle(i).updateAge();
    }
    // Only the oldest end is checked: particles are added in time order, so once the oldest one is
    // alive every newer one is too.
    while (!isEmpty() && !isAlive(getParticle(0))) {
      popFromTail();
    }
  }
  
  protected boolean isAlive(Particle particle) {
    return particle.getAge() < getParticleAgeLimit();
  }
  
  private void paintParticle(GL10 gl, float x, float y, long age) {
    Sprite image = getParticleImage(age);
    // An age of 150 with a limit of 300 gives 0.5, and ages past the limit clamp to 1.
    float ageCoef = Math.min((float)age/getParticleAgeLimit(), 1);
    int vgx = getSceneViewport().mapMetersXToPX(x);
    int vgy = getSceneViewport().mapMetersYToPX(y + getYOffset(ageCoef));
    image.draw(gl, vgx, vgy, getAngle(ageCoef), getOpacity(ageCoef), getScale(ageCoef));
  }
  
  protected float getYOffset(float ageCoef) {
    return 0;
  }
  
  protected float getAngle(float ageCoef) {
    return 0;
  }
  
  protected int getOpacity(float ageCoef) {
    return 255;
  }
  
  protected float getScale(float ageCoef) {
    return 1;
  }

  protected abstract int getParticleAgeLimit();

  protected abstract int getCapacity();

  protected abstract Sprite getParticleImage(long particleAge);

  public void popFromTail() {
    // if not empty
    if (!isEmpty()) {
      size--;
      tailIndex = (tailIndex + 1) % particles.length;
    }
  }

  public boolean isEmpty() {
    return getSize() == 0;
  }

  public int getSize() {
    return size;
  }

  /**
   * Only size is zeroed; tailIndex and the allocated slots stay and are reused.
   */
  public void clear() {
    size = 0;
  }
  
  /**
   * When full, the oldest particle is dropped and its slot reused: with capacity 15 and tail 3,
   * the pop gives tail 4 and size 14, and slot (4+14) mod 15 = 3 takes the new particle.
   */
  public void addParticle(float x, float y){
    // if full then pop from tail
    if (getSize() == particles.length) {
      popFromTail();
    }
    getParticle(size).set(x, y);
    size++;
  }
  
  protected Particle getParticle(int index){
    int i = (tailIndex + index) % particles.length;
    // Slots are created on first use, so nothing is allocated until particles arrive.
    if (particles[i] == null){
      particles[i] = new Particle();
    }
    return particles[i];
  }
  
  protected SceneViewport getSceneViewport() {
    return viewport;
  }
}
