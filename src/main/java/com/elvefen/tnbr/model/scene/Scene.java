/*
 * Base physics scene around a jbox2d World. It keeps the list of SceneObjects and runs each frame
 * as a before pass, a physics step and an after pass. It routes jbox2d contact callbacks to the
 * two SceneObjects held in the bodies' user data. addObject attaches an object and tells the
 * SceneListeners; subclasses broadcast island, cleanup, overtaking and level-over events to the
 * same listeners through the protected notify methods. load resets the step counter, clears the
 * object list and resets contact state, in that order.
 */
package com.elvefen.tnbr.model.scene;

import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.model.scene.object.SceneObject;
import com.elvefen.tnbr.util.math.FloatXYPoint;
import com.elvefen.tnbr.view.activity.MainActivity;

import java.util.Vector;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

@SuppressWarnings("unchecked")
public abstract class Scene implements ContactListener, iScene {

    /**
     * Holds the start time in milliseconds during a step, and becomes the step's duration once all
     * three phases finish.
     */
    private long lastPhysStepTime;
    private Vector listeners = new Vector();
    private Vector objects = new Vector();
    private WorldManifold worldManifold = new WorldManifold();
    private World world = new World(new Vec2(SceneMetrics.GRAVITY_X, SceneMetrics.GRAVITY_Y));

    public Scene() {
        world.setContactListener(this);
        // Sleeping is disabled so that resting bodies keep being simulated.
        world.setAllowSleep(false);
    }

    public static FloatXYPoint getInactivePos() {
        return SceneMetrics.INACTIVE_POS;
    }

    public void load() {
        beforeLoad();
        // Empties the object list here; subclasses may override cleanObjects.
        cleanObjects();
        cleanupWorld();
    }

    protected void cleanObjects() {
        objects.removeAllElements();
    }

    private void beforeLoad() {
        GameStepsCounter.reset();
    }

    protected void cleanupWorld() {
        // Clearing the touching flag makes jbox2d treat each contact that still overlaps as new on
        // the next step, so beginContact fires for it again.
        for (Contact cnt = world.getContactList(); cnt != null; cnt = cnt.getNext()) {
            cnt.m_flags &= ~Contact.TOUCHING_FLAG;
        }
    }

    /**
     * Nothing runs once isLevelOver is true. Each phase reports a failure to MainActivity with its
     * phase name and rethrows, so a failed phase aborts the rest of the step.
     */
    public void doWorldStep(float dt) {
        lastPhysStepTime = System.currentTimeMillis();
        if (!isLevelOver()) {
            try {
                traverseObjectsBefore();
            } catch (RuntimeException e) {
                MainActivity.getInstance().onError("Scene.traverseObjectsBefore", e);
                throw e;
            }
            try {
                doPhysicsStep(dt);
            } catch (RuntimeException e) {
                MainActivity.getInstance().onError("Scene.doPhysicsStep", e);
                throw e;
            }
            try {
                traverseObjectsAfter();
            } catch (RuntimeException e) {
                MainActivity.getInstance().onError("Scene.traverseObjectsAfter", e);
                throw e;
            }
            lastPhysStepTime = System.currentTimeMillis() - lastPhysStepTime;
        }
    }

    protected void traverseObjectsBefore() {
        // The count is read once, so objects added during beforeSimulationStep are not visited
        // until the next step.
        int objectsCount = getObjectsCount();
        for (int i = 0; i < objectsCount; ++i) {
            SceneObject obj = getObject(i);
            obj.beforeSimulationStep();
        }
    }

    private void doPhysicsStep(float dt) {
        // Runs three velocity and three position iterations per step; GameStepsCounter counts
        // completed steps.
        world.step(dt, 3, 3);
        GameStepsCounter.inc();
    }

    protected void traverseObjectsAfter() {
        // Size is re-read on each iteration, so objects added during afterSimulationStep are
        // visited in the same pass. Objects that decline to act are deactivated instead of
        // updated.
        for (int i = 0; i < getObjectsCount(); ++i) {
            SceneObject obj = getObject(i);
            if (obj.shouldAct()){
                obj.afterSimulationStep();
                obj.activate();
            } else {
                obj.deactivate();
            }
        }
        detectLevelOver();
    }

    public void addObject(SceneObject obj, float x, float y, float angle) {
        // Each object may be registered once; a duplicate throws before anything changes.
        if (objects.contains(obj)) {
            throw new IllegalArgumentException("TinyScene already contains the object");
        }
        objects.addElement(obj);
        // Listeners are told only after the object has been attached at its position.
        obj.attachToScene(this, x, y, angle);
        notifyOnObjectAdded(obj);
    }

    public void addObject(SceneObject obj, float x, float y) {
        addObject(obj, x, y, 0);
    }

    public void removeObject(SceneObject obj) {
        if (!objects.contains(obj)) {
            throw new IllegalArgumentException("TinyScene doesn't contain the object");
        }
        // Order: deactivate the object, destroy its jbox2d body, then drop it from the list.
        obj.deactivate();
        world.destroyBody(obj.getBody());
        objects.removeElement(obj);
    }

    public SceneObject getObject(int i) {
        return (SceneObject) objects.elementAt(i);
    }

    public int getObjectsCount() {
        return objects.size();
    }

    public World getWorld() {
        return world;
    }

    private SceneObject getContactObjectA(Contact cnt) {
        SceneObject result = null;
        // Any failure, such as user data that is not a SceneObject, yields null, and the callers
        // then ignore the contact.
        try {
            result = (SceneObject) cnt.m_fixtureA.m_body.m_userData;
        } catch (Exception e) {
            // ignore it
        }
        return result;
    }

    private SceneObject getContactObjectB(Contact cnt) {
        SceneObject result = null;
        try {
            result = (SceneObject) cnt.m_fixtureB.m_body.m_userData;
        } catch (Exception e) {
            // ignore it
        }
        return result;
    }

    /**
     * Both sides are told, each with its own fixture; contacts involving a body without a
     * SceneObject are ignored.
     */
    public void beginContact(Contact cnt) {
        SceneObject objA = getContactObjectA(cnt);
        SceneObject objB = getContactObjectB(cnt);
        if ((objA != null) && (objB != null)) {
            objA.beginContact(objB, cnt.m_fixtureA);
            objB.beginContact(objA, cnt.m_fixtureB);
        }
    }

    public void endContact(Contact cnt) {
        SceneObject objA = getContactObjectA(cnt);
        SceneObject objB = getContactObjectB(cnt);
        if ((objA != null) && (objB != null)) {
            objA.endContact(objB, cnt.m_fixtureA);
            objB.endContact(objA, cnt.m_fixtureB);
        }
    }

    public void preSolve(Contact cnt, Manifold oldManifold) {
        SceneObject objA = getContactObjectA(cnt);
        SceneObject objB = getContactObjectB(cnt);
        if ((objA != null) && (objB != null)) {
            // If either object refuses, the contact is disabled for this step; when objA refuses,
            // the short-circuit means objB.beforeContact is never called.
            if (!objA.beforeContact(objB) || !objB.beforeContact(objA)) {
                cnt.setEnabled(false);
            }
        }
    }

    public void postSolve(Contact cnt, ContactImpulse impulse) {
        SceneObject objA = getContactObjectA(cnt);
        SceneObject objB = getContactObjectB(cnt);
        if ((objA != null) && (objB != null)) {
            // worldManifold is reused across calls, so its points are valid only during this
            // callback. One notification goes out per manifold point, with that point's normal
            // impulse.
            cnt.getWorldManifold(worldManifold);
            for (int i = 0; i < cnt.m_manifold.pointCount; ++i) {
                notifyObjectsAboutContact(
                    objA, objB, cnt, worldManifold.points[i], impulse.normalImpulses[i]
                );
            }
        }
    }

    private void notifyObjectsAboutContact(SceneObject objA, SceneObject objB, Contact cnt, Vec2 point, float normalImpulse) {
        // Each object receives the other object's fixture, unlike beginContact, which passes the
        // object's own.
        objA.onContact(cnt, objB, cnt.getFixtureB(), normalImpulse, point.x, point.y);
        objB.onContact(cnt, objA, cnt.getFixtureA(), normalImpulse, point.x, point.y);
    }

    public void addListener(SceneListener listener) {
        // Duplicate listeners are ignored.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeListener(SceneListener listener) {
        if (listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }

    private SceneListener getListener(int i) {
        return (SceneListener) listeners.elementAt(i);
    }

    private void notifyOnObjectAdded(SceneObject object) {
        for(int i = 0; i < listeners.size(); i++) {
            getListener(i).onObjectAdded(object);
        }
    }

    protected void notifyAboutNextIsland(float shift) {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onIslandChange(shift);
        }
    }

    protected void notifyBeforeNextIsland(int upcomingIslandsNumber) {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).beforeIslandChange(upcomingIslandsNumber);
        }
    }

    protected void notifyOnWorldCleanup() {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onWorldCleanUp();
        }
    }

    protected void notifyOnHeroAlmostOvertaken() {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onHeroAlmostOvertaken();
        }
    }

    protected void notifyOnLevelOver() {
        for (int i = 0; i < listeners.size(); i++) {
            getListener(i).onLevelOver();
        }
    }

    public long getLastPhysStepTime() {
        return lastPhysStepTime;
    }

    protected abstract void detectLevelOver();

    public abstract boolean isLevelOver();
}
