/*
 * A JBox2D body is wrapped with game rules. The constructor fills a BodyDef and collects
 * FixtureDefs through the subclass's createShapes. attachToScene then turns them into a live body
 * in the scene's world, and every method that touches the body needs that call first. activate and
 * deactivate switch the body on and off and park inactive objects at the scene's inactive
 * position. The remaining methods are hooks with default behaviour for contacts, simulation steps
 * and level end.
 */
package com.elvefen.tnbr.model.scene.object;

import com.elvefen.tnbr.model.material.Material;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.util.FloatXYRect;
import com.elvefen.tnbr.util.math.FloatXYPoint;

import java.util.Vector;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.contacts.Contact;

public abstract class SceneObject {
	private Material material;
	private BodyDef bodyDef;
	/**
	 * Fixture definitions are held until attachToScene. Their order is kept, so index i in
	 * getShape matches the i-th added shape.
	 */
	private Vector fixtureDefs;
	protected Body body;
	private boolean isStatic;
	private float width;
	private float height;
	private boolean isActive;
	private Scene scene;
	/**
	 * This single vector is reused by setXY so moving an object allocates nothing.
	 */
	private final Vec2 position = new Vec2();
	
	public SceneObject(Material material, float width, float height, boolean isStatic) {
		fixtureDefs = new Vector();
		bodyDef = new BodyDef();
		setWidth(width);
		setHeight(height);
		this.material = material;
		this.isStatic = isStatic;
		bodyDef.angularDamping = getAngularDamping();
		bodyDef.linearDamping = getLinearDamping();
		bodyDef.allowSleep = true;
		// Bodies start asleep. A sleeping body lets the physics engine skip it until something
		// wakes it.
		bodyDef.awake = false;
		// This runs inside the base constructor, before the subclass constructor body, so subclass
		// instance fields are still unset here.
		createShapes();
	}

	/**
	 * @param x position in meters
	 * @param y position in meters
	 * @param angle angle in degrees
	 */
	public void attachToScene(Scene scene, float x, float y, float angle) {
		this.scene = scene;
		// The body is created in the state isInitiallyActive gives, which subclasses may override.
		bodyDef.active = isInitiallyActive();
		body = scene.getWorld().createBody(bodyDef);
		FixtureDef fixtureDef;
		for (int j = 0; j < fixtureDefs.size(); j++) {
			fixtureDef = (FixtureDef)fixtureDefs.elementAt(j);
			body.createFixture(fixtureDef);
		}
		body.setUserData(this);
		if (!isStatic()) {
			body.setType(BodyType.DYNAMIC);
			// Mass is recomputed from the fixture densities only for dynamic bodies.
			body.resetMassData();
		} else {
			body.setType(BodyType.STATIC);						
		}
		// The angle is given in degrees and stored in radians. For example, 90 becomes about
		// 1.5708.
		body.setTransform(new Vec2(x, y), (float)Math.toRadians(angle));
		// With the default hooks shouldAct is true, so the object stays active. Note that the
		// isActive flag stays false until activate is called.
		if (!shouldAct()) {
			deactivate();
		}
	}

	protected boolean isInitiallyActive() {
		return true;
	}

	/**
	 * Activity, awake state and velocities are restored, but the position is not.
	 */
	public void reset() {
		body.setActive(isInitiallyActive());
		body.setAwake(isInitiallyActive());
        body.setAngularVelocity(0);
        body.setLinearVelocity(new Vec2());
	}
	
	protected abstract void createShapes();

	protected void addBoxShape(float width, float height, float posX, float posY, float angle, boolean isSensor) {
		PolygonShape polygon = new PolygonShape();
		// setAsBox takes half extents, so full width and height are halved here. The offset and
		// angle place the box relative to the body origin.
		polygon.setAsBox(width / 2, height / 2, new Vec2(posX, posY), (float)Math.toRadians(angle));
		addShape(polygon, isSensor);
	}
	
	protected void addCircleShape(float radius, boolean isSensor) {
		CircleShape circle = new CircleShape();
		circle.m_radius = radius;
		addShape(circle, isSensor);
	}
	
	protected void addShape(Shape shape, boolean isSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		// Sensor fixtures get zero density so they add no mass. Friction and restitution still
		// come from the material.
		fixtureDef.density = isSensor ? 0 : getMaterial().getDensity();
		fixtureDef.restitution = getMaterial().getRestitution();
		fixtureDef.friction = getMaterial().getFriction();
		fixtureDef.isSensor = isSensor;
		fixtureDefs.addElement(fixtureDef);
	}

	public abstract String toString();

	public void deactivate() {
		// The leaveScene hook fires only on a transition from active while the object is outside
		// the scene.
		if (isActive && !isInsideScene()) {
			leaveScene();
		}
		isActive = false;
		if (body.isActive()) {
			body.setAwake(false);
			body.setActive(false);
		}
		// The object is always parked, even if it was already inactive.
		moveToInactivePos();
	}

	protected void leaveScene() {
	}
	protected void moveToInactivePos() {
		setXY(Scene.getInactivePos());
	}
	public void activate(float x, float y) {
		setXY(x, y);
		activate();
	}
	public void setXY(float x, float y) {
		body.setTransform(position.set(x, y), getAngleRad());
	}
	public void activate() {
		isActive = true;
		if (!body.isActive()) {
			body.setActive(true);
			body.setAwake(true);
		}
		// Box2D bullet mode enables continuous collision, which stops fast objects from tunnelling
		// through thin bodies.
		getBody().setBullet(canBeFast());
	}
	
	public boolean canBeFast() {
		return false;
	}

	public boolean beforeContact(SceneObject o) {
		return true;	
	}

	public float getAngle() {
		return (float)Math.toDegrees(getAngleRad());
	}
	public float getAngleRad() {
		// This returns 0 before attachToScene, when there is no body yet.
		return body == null ? 0 : body.getAngle();
	}
	public void beginContact(SceneObject o, Fixture myFixture) {
	}
	public void endContact(SceneObject o, Fixture myFixture) {
	}

	public boolean onContact(Contact contact, SceneObject sceneObject, Fixture neighborsFixture, float normalImpulse, float x, float y) {
		return shouldAct();
	}
	
	public boolean shouldAct() {
		return isInsideScene();
	}
	
	public boolean isInsideScene() {
		return true;
	}
	
	public void beforeSimulationStep() {
	}

	public void afterSimulationStep() {
	}

	public Scene getScene() {
		return scene;
	}
	
	public float getX() {
		return body.getPosition().x;
	}
	public float getY() {
		return body.getPosition().y;
	}
	
	public void setXY(FloatXYPoint p) {
		setXY(p.x, p.y);
	}
	
	public final BodyDef getBodyDef() {
		return bodyDef;
	}
	public final Vector getFixtureDefs() {
		return fixtureDefs;
	}
	public final Body getBody() {
		return body;
	}
	public final Material getMaterial() {
		return material;
	}
	public boolean isStatic() {
		return isStatic;
	}
	public float getWidth() {
		return width;
	}
	public float getHeight() {
		return height;
	}
	public boolean intersects(FloatXYRect rect) {
		return rect.intersects(getX(), getY(), getWidth(), getHeight());
	}
	public float getLeftX() {
		// The position is the body centre, so for x = 3 and width 2 the left edge is 2.
		return getX() - getWidth() / 2;
	}
	public float getTopY() {
		// The y axis grows upward here, so the top is the centre plus half the height.
		return getY() + getHeight() / 2;
	}
	protected void setWidth(float width) {
		this.width = width;
	}
	protected void setHeight(float height) {
		this.height = height;
	}

	public int getShapesCount() {
		return getFixtureDefs().size();
	}
	public Shape getShape(int index) {
		return ((FixtureDef)getFixtureDefs().elementAt(index)).shape;
	}
	public Transform getTransform() {
		return getBody().getTransform();
	}

	public float getLinearDamping() {
		return 0.15f;
	}
	public float getAngularDamping() {
		return 0.25f;
	}
	public boolean shouldBePainted() {
		return shouldAct();
	}

	public void onLevelOver() {
	}
}
