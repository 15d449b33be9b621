/*
 * Drives the player's kart for one race, one frame at a time. The constructor registers the
 * instance as a static singleton and builds a four-point collision shape from slots in the kart
 * mesh. Each onUpdate first works out the vertical jump offset and the timers. When
 * Engine.stopAndGo is set, it then reads input in processControls and predicts the next position
 * from speed and heading. That prediction is tested against other karts, the road boundary and
 * track obstacles before it is committed. Nitro, jump fields, stopAfterCollision and
 * breakDownTimeAllowed carry state between frames and between these steps. Forward motion uses a
 * negative speed: processControls negates vMax and braking pushes speed up toward zero.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.VectorF3;
import dormerix.project_gui.HudScreen;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class HumanKart extends Kart {

	/**
	 * Set by the constructor, so getInstance returns the most recently built HumanKart, or null
	 * before any is built.
	 */
	private static HumanKart _instance = null;

	public static HumanKart getInstance() {
		return _instance;
	}

    private KartCollisionObject m_CollisionObject;

    public static final float MAX_BODY_USAGE = 100;
    private static final float FINISH_DECELERATION_FACTOR = 0.2f;
    private static final float TURN_SENSITIVITY = 1f;
    static final float SPEED_TO_FALL_FACTOR = 1.0f/2.0f;
    private static final float MIN_SPEED_OUTSIDE_TRACK = -0.3f;
    /**
     * Compared against a squared distance, so karts closer than a radius of 1.0 count as
     * colliding.
     */
    private static final float BOT_COLLISION_MIN_DISTANCE = 1.0f;
    /**
     * Milliseconds; loaded into breakDownTimeAllowed after a kart-to-kart hit.
     */
    private static final long NO_STOP_AFTER_COLLISION = 3000;
    private static final float STOP_AFTER_COLLISION = 0.3f;
    private static final float DOT_TOLLERANCE = 0.2f; // dwa wektory sa rownolegle gdy dot > dot_tolerance

    private static final float ACCELEROMETER_SENSITIVITY = 10;
    private static final float ACCELEROMETER_THRESHOLD = 6;

    public static float debugVMaxSlowDown = 1.0f;

    private static float[] objPosition = new float[3];

    private float nitroLevel = 0.0f;
    private boolean nitroLaunched = false;

    /**
     * Seconds accumulated for the 20 ms decay steps of jump types 0 and 1.
     */
    private float accuTimer = 0.0f;

    private boolean breakDownAllowed = true;
    /**
     * Milliseconds left before braking is allowed again; onUpdate counts it down.
     */
    private long breakDownTimeAllowed = 0;

    /**
     * Peak height of the current jump; the jump code in onUpdate only runs while this is above
     * zero.
     */
    float jumpPosition;
    /**
     * Runs from 1 down to 0 over a sine-arc jump; the peak is at 0.5.
     */
    float jumpTimer;
    /**
     * Rate at which jumpTimer falls per second, so a jump lasts 1/jumpSpeed seconds.
     */
    float jumpSpeed;

    /**
     * Time in seconds the kart was steering.
     */
    private float turnSteerTime = 0;
    private float noSteerTime = 0;

    private float totalGameTime = 0;
    private float lastCollisionTime = 0;

    /**
     * Milliseconds of play left in game mode 1; power-ups can add to it.
     */
    public int timeLeft = 20000;

    private float bodyDamage = MAX_BODY_USAGE;

    protected BolidDamageSystem damageSystem = new BolidDamageSystem();

    private Random rnd = new Random();

    private final int DAMAGE_FRONT = 0x29a;
    private final int DAMAGE_LEFT = 0x29b;
    private final int DAMAGE_RIGHT = 0x29c;
    private final int DAMAGE_LEFT_RIGHT = 0x29d;

	// -------------------------------------------
	// Constants for Kart Physical Animation
    private final float MAX_X_TILT = 30.0f;
    private final float X_TILTSPEED = 2.0f;
    private final float X_TILTSPEED_BACK = 0.25f;
    private final float MAX_Z_TILT = 5.0f;
    private final float Z_TILTSPEED = 50.0f;
    private final float WAVE_SPEED = 0.25f;
    private final float MAX_WAVE = 10.0f;
    private final int TimeAttackPowerUpTime = 10000;

    protected int powerupNum = 0;
    int lastTrack = 0;

	/**
	 * Nitro fill and drain rates per second, indexed by 1 plus the kart's nitro upgrade level,
	 * modulo 5.
	 */
	private float nitroFillIn[] = {0.05f, 0.07f, 0.09f, 0.10f, 0.11f};
	private float nitroFillOut[] = {0.20f, 0.17f, 0.12f, 0.10f, 0.08f};

    private float nitro2FillIn[] = {0.02f, 0.03f, 0.04f, 0.45f, 0.50f};
    private float nitro2FillOut[] = {0.30f, 0.27f, 0.24f, 0.21f, 0.17f};


    /**
     * czy krecenie Z dziala teraz
     */
    private boolean isZTilt = false;

    private float nitro2Level = 0.0f;
    private boolean nitro2Launched = false;

    public float getNitro2Level() {
        return nitro2Level;
    }

    public float getNitroLevel() {
        return nitroLevel;
    }

    /**
     * Takes effect only if no nitro is already running. It starts a type 4 sine hop 0.3 high that
     * lasts 2 s at jumpSpeed 0.5. jumpTimer is not set here; onUpdate holds it at 1 while no jump
     * is active.
     */
    public void launchNitro() {
        if (!nitroLaunched) {
            nitroLaunched = true;

            jumpPosition = 0.3f;
            jumpSpeed = 0.5f;
            jumpType = 4;
            yPosition = 0.0f;
        }
    }

    public void resetNitro2() {
        nitro2Level = 0.0f;
    }

    /**
     * Disables wing usage while the second nitro runs; the flag is set only once per launch.
     */
    public void launchNitro2() {
        if (!nitro2Launched) {
            wingUsageAllowed = false;
            nitro2Launched = true;
        }
    }

    /**
     * Obsluga wydarzen zwiazanych ze zmianą toru.
     *
     * @param numFinishedLaps Liczba ukonczonych okrazen
     */
    @Override
    public void onNextTrack(int numFinishedLaps) {
        // In game mode 1, the value -1 for finished laps clears both the total time and the lap
        // time.
        if (numFinishedLaps == -1 && SelectGameMode.selectedGameMode == 1) {
            totalTime = 0L;
            lapTime = 0L;
        }
    }

    @Override
    public void resetDamages() {
        bodyDamage = MAX_BODY_USAGE;
        nitro2Level = 0.0f;
    }

    /**
     * The amount is added as passed in, then capped at MAX_BODY_USAGE.
     */
    public void regenerateDamage(float regenerationPerMilliSecond) {
        bodyDamage += regenerationPerMilliSecond;
        if (bodyDamage > MAX_BODY_USAGE) {
            bodyDamage = MAX_BODY_USAGE;
        }
    }

    private void addBodyDamage(int damage) {
        // nextInt(5) gives 0 to 4. A 0 replaces the requested part with both back wheels, and a 3
        // skips damage. So one call in five does nothing and one in five always hits the back
        // wheels.
        int res = rnd.nextInt(5);

        if(res==0)
        {
            damage = DAMAGE_LEFT_RIGHT;
        }
        if(res != 3)
        {
            switch (damage) {
                case DAMAGE_FRONT:
                    damageSystem.getFrontPart().addDamage();
                    break;
                case DAMAGE_LEFT:
                    damageSystem.getFrontLeftWheelPart().addDamage();
                    break;
                case DAMAGE_RIGHT:
                    damageSystem.getFrontRightWheelPart().addDamage();
                    break;
                case DAMAGE_LEFT_RIGHT:
                    damageSystem.getLeftAndRightBackWheelPart().addDamage();
                    break;
            }
        }
    }

    public boolean isMaxDamage() {
        return bodyDamage >= MAX_BODY_USAGE;
    }

    /**
     * Needs body damage at or below zero and a speed of exactly zero.
     */
    public boolean isCarFailed() {
        return bodyDamage <= 0 && speed == 0;
    }

    public float getBodyDamage() {
        return bodyDamage;
    }

    public float getBodyDamageInPercent() {
        return 100f;
    }

    private static float[] lightColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    private static float[] lightPos = new float[]{1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Skin index is ten times the current career kart index, e.g. kart 2 gives 20.
     */
    private final int getSkin()
    {
        return Career.currentKart*10;
    }

    public HumanKart() {

        // Reads the current career kart from the static Career state, so that state must be set
        // before construction.
        CareerKart careerKart = Career.getKart(Career.currentKart);
        int skinnumber= careerKart.getHandlingLevel();
        skinnumber++;

        //wewnetrzzny singelton
        _instance = this;


        // The kart model comes from a shared cache indexed by the current kart.
        CGObject kartObject = EngineObjectsCache.kartsCache[Career.currentKart];

        // Collision
        {
            // Only the first slot is checked for null. If it exists, all four points are added
            // from the slots' initial matrices.
            CGMesh slot = kartObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_1", 12);
            if (slot != null)
            {
                m_CollisionObject = new KartCollisionObject();
                // In a column-major 4×4 OpenGL matrix, indices 12 and 14 hold the x and z
                // translation, so each point is the slot's ground-plane offset.
                m_CollisionObject.Add(0, slot.m_InitMatrix[12], slot.m_InitMatrix[14]);
                slot = kartObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_2", 12);
                m_CollisionObject.Add(1, slot.m_InitMatrix[12], slot.m_InitMatrix[14]);
                slot = kartObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_3", 12);
                m_CollisionObject.Add(2, slot.m_InitMatrix[12], slot.m_InitMatrix[14]);
                slot = kartObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_CB_4", 12);
                m_CollisionObject.Add(3, slot.m_InitMatrix[12], slot.m_InitMatrix[14]);

            }
        }

        // Set camera
        CameraManager.lastCameraAngle = 1620.f;
    }

    public BolidDamageSystem getBolidDamageSystem() {
        return damageSystem;
    }

    public void resetNitro() {
        nitroLevel = 0.0f;
    }

    private void updateNitro(float deltaTime) {

    	// Example: upgrade level 0 gives index 1, so the bar fills at 0.07 per second (about 14.3
    	// s from empty) and drains at 0.17 per second. Level 4 wraps to index 0.
    	int nitroUpgrLevel = 1 + Career.getKart(Career.currentKart).getNitroLevel();
    	float nitroInc = nitroFillIn[nitroUpgrLevel%nitroFillIn.length];
    	float nitroDec = nitroFillOut[nitroUpgrLevel%nitroFillOut.length];

        // While idle, the level may overshoot 1.0 by one frame's step; the next frame clamps it
        // back.
        if(!nitroLaunched) {
			if (nitroLevel > 1.0f)
				nitroLevel = 1.0f;
			else
			if (nitroLevel < 1.0f)
				nitroLevel += nitroInc * deltaTime;
        }
		else {
			nitroLevel -= nitroDec * deltaTime;

			if (nitroLevel <= 0) {
				nitroLaunched = false;
			}
		}

        // Boosting from canvas	
        if (CGEngine.isUpPressed() && nitroLevel >= 1.0f) {

            // Clearing the flag makes one press launch only once. The launch needs a full bar and
            // lasts until the level drains to zero or below.
            CGEngine.IsUpPressed = false;

            launchNitro();
        }
    }

    /**
     * Fills both nitro bars at once; nothing in this method checks race state.
     */
    public void ForceFullNitro() {
        nitroLevel = 1.0f;
        nitro2Level = 1.0f;
    }

    public void ForceDamage(float dmg) {
        bodyDamage = dmg;
    }


    /**
     * Wspolczynniki przyspieszenia, obrotu itd. w zaleznosci od tego, na ktorej czesci bandy
     * znajduje sie gracz w glownej petli
     */
    private float getSpeedAccFactor(float LRf) {
        float factor;

        {
            if (LRf < 0.1f)
                factor = LRf / 0.1f;
            else if (LRf > 0.9f)
                factor = (1f - LRf) / 0.1f;
            else
                return 1.0f;

            float f = factor / 2;
        }
        return 1.0f;
    }

    /**
     * Scales turning down near the band edges. Example: LRf 0.2 gives 0.8; LRf 0.05 gives 0.2,
     * raised to the 0.6 floor; 0.25 to 0.75 gives 1.
     */
    private float getRotFactor(float LRf)
    {
        float factor = 1.0f;

        if (LRf < 0.25f)
            factor = LRf / 0.25f;
        else if (LRf > 0.75f)
            factor = (1f - LRf) / 0.25f;
        else
            return factor;


        if (factor < 0.6f) factor = 0.6f;

        return factor;
    }

    /**
     * Returns the elapsed turn time, capped at 0.8.
     */
    private float getTimeToTurnFactor(float timeFromTurnStarted)
    {
        if (timeFromTurnStarted > 0.8f) {
            if (turnSteerTime > 1.1f) {
            }
            return 0.8f;
        }

        return timeFromTurnStarted;
    }

	/**
	 * Rolls rotZ down by 50 degrees per second while it is at or above -5. The last step may go
	 * slightly past -5.
	 */
	private final void onZTilt(float deltaTime) {

		isZTilt = true;

		final float factor = Z_TILTSPEED * deltaTime;
		if (rotZ >= -MAX_Z_TILT)
			rotZ -= factor;
	}


	/**
	 * While rotZ is negative it moves by -rotZ/(1250*deltaTime). At 20 ms that is 4% of the tilt
	 * per frame. A positive rotZ snaps to 0 and ends the tilt.
	 */
	private final void onZTiltDown(float deltaTime) {

        	final float factor = (Z_TILTSPEED/2) * deltaTime;
	        if (rotZ < 0)
			   rotZ += - (rotZ / factor) / Z_TILTSPEED;
		else
                if (rotZ > 0) {
                    rotZ = 0;
                    isZTilt = false;
                }
	}

    /**
     * Per-frame update. The jump and timer work runs every frame. Movement, collisions and nitro
     * run only while Engine.stopAndGo is set. A road-boundary bounce or a power-up pickup returns
     * early, and the remaining steps then run or are skipped as described at each return.
     */
    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);

        //Lighting Update
        if (ApplicationData.isLightingOn) {
            // Reconfigures GL light 0 every frame while lighting is on; the static color and
            // position arrays are shared by all instances.
            OpenGLRenderer.GL.glLightModelf(GL10.GL_LIGHT_MODEL_TWO_SIDE, 1.0f);
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightColor, 0);

            VectorF3.g_Vector3.x = 0.5f;
            VectorF3.g_Vector3.y = -0.5f;
            VectorF3.g_Vector3.z = -1.0f;
            VectorF3.VectorF3_Normalize(VectorF3.g_Vector3, VectorF3.g_Vector4);
			lightPos[0] = VectorF3.g_Vector4.x;
			lightPos[1] = VectorF3.g_Vector4.y;
			lightPos[2] = VectorF3.g_Vector4.z;
			// A w of 0 makes light 0 a directional light along the normalized (0.5, -0.5, -1).
			lightPos[3] = 0.0f;
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPos, 0);
        }

    	// Cleared each frame; only the nitro jump types set it again below.
    	CameraManager.nitroTime = 0.0f;
		if(this.jumpPosition > 0.0f)
		{
			switch (jumpType) {
				case 0:
				case 1:
					// Types 0 and 1 decay height by 10% per 20 ms step. The elapsed time is capped
					// at 1 s, so at most 50 steps run.
					if (accuTimer > 1.0f)
						accuTimer = 1.0f;

					while (accuTimer > 0.020f) {
                        jumpPosition *= 0.9;
                        accuTimer -= 0.020f;
                    }

					// Time is added after the decay loop, so each frame applies the steps earned
					// by the frames before it.
					accuTimer += deltaTime;

					yPosition = jumpPosition;
				break;
				default:
						// Sine arc: height is jumpPosition at jumpTimer 0.5 and zero at 1 and 0.
						// Example: a nitro hop of 0.3 peaks at 0.3 after 1 s.
						yPosition = (float)(jumpPosition * Math.sin(Math.toRadians(180.0 * jumpTimer)));

						boolean wasHigher = jumpTimer >= 0.5f;

						jumpTimer -= jumpSpeed * deltaTime;

						// Types 2 and 3 become negative once the arc passes its peak, marking the
						// descent.
						if (wasHigher && jumpTimer < 0.5f)
							if(jumpType == 2)
								jumpType = -2;
							else
								if(jumpType == 3)
									jumpType = -3;

						// The jump ends when the timer drops below zero; zeroing jumpPosition
						// makes the else branch reset the timer next frame.
						if (jumpTimer < 0.0f) {
							jumpPosition = 0.0f;
							yPosition = 0.0f;
						}

						// Only nitro hops (types 4 and 5) drive the camera's nitro effect with the
						// current height.
						if ((jumpType == 4) || (jumpType == 5))
						{
		                	CameraManager.nitroTime = yPosition;
						}
						break;
			}
        } else {
            // Keeps the timer primed at 1 so the next sine jump starts at ground level.
            jumpTimer = 1.0f;
            yPosition = 0.0f;
        }

        // Body damage is restored to full on every update. Values set by ForceDamage or
        // regenerateDamage therefore last only until the next frame.
        bodyDamage = MAX_BODY_USAGE;

        // Converts frame seconds to milliseconds. Braking stays blocked until the countdown
        // reaches zero or below.
        if (breakDownTimeAllowed > 0) {
            breakDownTimeAllowed -= 1000f * deltaTime;
        }

        if (breakDownTimeAllowed > 0) {
            breakDownAllowed = false;
        } else {
            breakDownAllowed = true;
        }

        // The time-attack clock runs only in game mode 1 after the start lights have gone.
        if(UserData.currentGameMode == 1 && LightsSemaphore.isStarted)
        {
            timeLeft -= 1000f * deltaTime;
        }

        if (stopAfterCollision >= 0) {
            stopAfterCollision -= deltaTime;
        }

        final CareerKart careerKart = Career.getKart(Career.currentKart);
        float vMax = -Career.getTopSpeed(careerKart.power);
        skinID = getSkin();

        // Accumulates seconds across all frames, whether or not the kart is moving.
        totalGameTime += deltaTime;

        // Controls and HUD run before movement, so this frame's steering and speed shape the
        // predicted position.
        if (Engine.stopAndGo) {
            float lastRotation = rotation;

            updateDistanceToNextTrack();
            
            processControls(deltaTime);
            setHud();

            // leftRightFactor is the kart's fraction across the road at the nearest navigation
            // point; other methods treat below 0.25 or above 0.75 as near a band.
            currentNaviPoint = Engine.gl.road.getNearestNaviPoint(position[0], position[2]);
            leftRightFactor = Engine.gl.road.distanceToBand(currentNaviPoint, position[0], position[2]);

            float dirX = (float) Math.cos(Math.toRadians(rotation));
            float dirZ = (float) Math.sin(Math.toRadians(rotation));

            NavigationPoint navPoint = (NavigationPoint) Road.naviPoints.get(currentNaviPoint);
            // Compares the kart's current and predicted positions dotted with the navigation
            // point's position vector. If the predicted value is larger, the index advances and
            // wraps at the list size.
            float dist = navPoint.position[0] * position[0] + navPoint.position[2] * position[2];

            // Predicted position moves 10 × deltaTime × speed along the heading. Negative forward
            // speed moves it against (cos, sin) of rotation.
            float nextX = position[0] + 10.0f*deltaTime*speed * dirX;
            float nextZ = position[2] + 10.0f*deltaTime*speed * dirZ;

            float nextDist = navPoint.position[0] * nextX + navPoint.position[2] * nextZ;

            if (dist < nextDist)
            {
            	currentNaviPoint++;
            	currentNaviPoint %= Road.naviPoints.size();
            }


            // Each other kart is checked twice: against the predicted position, then against the
            // current position.
            for (int i = 0; i < Engine.players.size(); i++) {
                Kart kartToCollide = (Kart) Engine.players.get(i);
                {
                    if (kartToCollide != this) {
                        float dx = nextX - kartToCollide.position[0];
                        float dz = nextZ - kartToCollide.position[2];
                        float distanceSq2d = dx * dx + dz * dz;

                        // dx, dz become the unit vector from the other kart to this one.
                        if (distanceSq2d < BOT_COLLISION_MIN_DISTANCE) {
                            distanceSq2d = (float) Math.sqrt(distanceSq2d);
                            dx /= distanceSq2d;
                            dz /= distanceSq2d;

                            // Dot above 0.2 means the heading lies within about 78° of that
                            // vector.
                            float dot = dx * dirX + dz * dirZ;
                            if (dot > DOT_TOLLERANCE) {
                                stopAfterCollision = STOP_AFTER_COLLISION;
                                // Example: speeds -0.8 and -0.4 average -0.6. The other kart keeps
                                // the larger value, -0.4, and this kart drops to -0.72.
                                float avgSpeed = (kartToCollide.speed + speed) * 0.5f;
                                kartToCollide.speed = kartToCollide.speed > avgSpeed ? kartToCollide.speed : avgSpeed;
                                speed *= 0.9f;
                            } else {
                                kartToCollide.stopAfterCollision = STOP_AFTER_COLLISION;
                                float avgSpeed = (kartToCollide.speed + speed) * 0.5f;
                                speed = speed > avgSpeed ? speed : avgSpeed;
                                kartToCollide.speed *= 0.5f;

                                System.out.println("DOT:" + dot);
                            }

                            // Adopts the other kart's heading, then clampRotationAngle steers it
                            // back if it points too far against the road.
                            rotation = kartToCollide.rotation;
                            rotation = clampRotationAngle(lastRotation, rotation, currentNaviPoint);

                            // The sign of the 2D cross product picks which way the other kart
                            // drifts, 25 degrees either way.
                            kartToCollide.driftRotation = (dx * dirZ - dz * dirX) > 0 ? 25 : -25;
                            breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;

                            // Front damage needs a tighter angle, a dot above 0.5, about 60
                            // degrees.
                            if (dot > 0.5f) {
                                addBodyDamage(DAMAGE_FRONT);
                            }

                        }

                        // Second check on current positions, for karts that already overlap.
                        dx = position[0] - kartToCollide.position[0];
                        dz = position[2] - kartToCollide.position[2];
                        distanceSq2d = dx * dx + dz * dz;

                        if (distanceSq2d < BOT_COLLISION_MIN_DISTANCE) {
                            distanceSq2d = (float) Math.sqrt(distanceSq2d);

                            dx /= distanceSq2d;
                            dz /= distanceSq2d;

                            float dot = dx * dirX + dz * dirZ;
                            if (dot > DOT_TOLLERANCE) {
                                stopAfterCollision = STOP_AFTER_COLLISION;
                                speed *= 0.7f;

                                // Resetting the target holds this kart in place for the frame.
                                nextX = position[0];
                                nextZ = position[2];

                                System.out.println("Slow down:" + dot);
                            } else {
                                kartToCollide.speed *= 0.5f;
                                kartToCollide.stopAfterCollision = STOP_AFTER_COLLISION;
                            }
                            breakDownTimeAllowed = NO_STOP_AFTER_COLLISION;

                            rotation = kartToCollide.rotation;
                            rotation = clampRotationAngle(lastRotation, rotation, currentNaviPoint);

                            kartToCollide.driftRotation = (dx * dirZ - dz * dirX) > 0 ? 25 : -25;

                            if (dot > 0.5f) {
                                addBodyDamage(DAMAGE_LEFT_RIGHT);
                            }

                        }
                    }
                }
            }

            // Boundary and wall checks run only while the kart moves.
            if (speed != 0) {
                int intersectTarget = 0;

                // A track change is recorded only while the local player still has laps left; -1
                // means no boundary crossed.
                int enteredTrackId = Engine.gl.road.intersectBoundary(position[0], position[2], nextX, nextZ);

                if ( enteredTrackId != -1 && Engine.getLocalPlayer().numFinishedLaps < Engine.maxNumLaps) {
                	
                	Engine.gl.road.updateVisibleTracks( enteredTrackId );
                	
                	currentTrackID = enteredTrackId;
                }
                	// The left wall is tested first; the right is tested only when the left
                	// reports nothing.
                	if( Engine.gl.road.intersect(position[0], position[2], nextX, nextZ, true ) )
                	{
                		intersectTarget = 1;
                	}

                	if( 0 == intersectTarget )
                	{
                		if( Engine.gl.road.intersect(position[0], position[2], nextX, nextZ, false ) )
                    	{
                    		intersectTarget = -1;
                    	}
                	}

                if (intersectTarget != 0) {
                    // 1 is left side, -1 is right side
                    float bounceFactor = 1.1f - Engine.gl.road.getLastIntersectionDOT();
                    speed *= 0.9f;
                    rotation += 60.0f * bounceFactor * intersectTarget;
                    CGSoundSystem.Vibrate(50);

                    rotation = clampRotationAngle(lastRotation, rotation, currentNaviPoint);
                    if(intersectTarget == -1)
                        addBodyDamage(DAMAGE_RIGHT);
                    else if(intersectTarget == 1)
                        addBodyDamage(DAMAGE_LEFT);
                    // Returns before the position is committed, so the kart stays put this frame
                    // and nitro and tyre updates are skipped.
                    return;
                }
            }

            // Collision with objects of the current, previous or next track
            m_CollisionObject.SetCurrentPosition(-rotation + 270.0f + 180.0f + 90.0f, 0.6f, position[0], position[2]);
            // The heading passed above is 540 - rotation, equal to 180 - rotation modulo 360. The
            // current track is tried first, then the previous, then the next, until one returns a
            // factor in [0, 1].
            Track collisionTrack = Engine.gl.road.getCurrentTrack();
            double collisionFactor = m_CollisionObject.CollisionMove(nextX - position[0], nextZ - position[2], collisionTrack.m_CollisionScene);
            if (collisionFactor < 0.0 || collisionFactor > 1.0) {
                collisionTrack = Engine.gl.road.getPreviousTrack(currentTrackID);
                collisionFactor = m_CollisionObject.CollisionMove(nextX - position[0], nextZ - position[2], collisionTrack.m_CollisionScene);
                if (collisionFactor < 0.0 || collisionFactor > 1.0) {
                    collisionTrack = Engine.gl.road.getNextTrack(currentTrackID);
                    collisionFactor = m_CollisionObject.CollisionMove(nextX - position[0], nextZ - position[2], collisionTrack.m_CollisionScene);
                }
            }

            // A factor of exactly 0 selects the track above but does not count as a hit here.
            if (collisionFactor > 0.0 && collisionFactor <= 1.0) {
                CGSoundSystem.ForceVibrate(30);

                if (collisionTrack.m_CollisionScene.m_LastCollisionObject != null) {
                    // Stamps the hit object with the current application time, apparently as its
                    // inactive time.
                    collisionTrack.m_CollisionScene.m_LastCollisionObject.m_nInactiveTime = ApplicationData.getAppTime();
                    String meshName = collisionTrack.m_CollisionScene.m_LastCollisionObject.m_pGameObject.referenceTemplate.GetMesh().GetName();

                    // Power-up meshes are matched by name. isPowerup commits the move, and the
                    // obstacle response below is skipped.
                    if (meshName.equals("G/COMMON_TRANSP/AA_TIMED.G")) {
                        isPowerup(nextX, nextZ, deltaTime, 1);
                        return;
                    }

                    if (meshName.equals("G/COMMON_TRANSP/AA_SPEEDUP.G")) {
                        isPowerup(nextX, nextZ, deltaTime, 0);
                        // The speed-up pad also launches a type 3 hop 2.0 high lasting 1 s.
                        yPosition = 0.0f;
                        jumpPosition = 2.0f;
                        jumpSpeed = 1.0f;
                        jumpType = 3;
                        return;
                    }
                }

                AiMgr.getInstance().onPlayerHitObstacle();

                // The collision object's new direction vector is turned into an angle; minus 180
                // gives the candidate heading.
                float collisionAngle = (float) VectorF2.AngleFromVector((float) m_CollisionObject.m_vecNewDir.x,
                        (float) m_CollisionObject.m_vecNewDir.y);

                VectorF2.vecTmp1.x = nextX - position[0];
                VectorF2.vecTmp1.y = nextZ - position[2];
                VectorF2.vecTmp1.Normalize();
                // Cosine between the intended move and the collision's new direction.
                double cosDeltaDir = VectorF2.VectorF2_DotProduct(VectorF2.vecTmp1, m_CollisionObject.m_vecNewDir);

                float orientationToRoad = Road.getCarToRoadOrientation(collisionAngle - 180.0f, currentNaviPoint);
                System.out.println("COLLISION: new angle: " + (collisionAngle - 180.0f) + "   road orientation: "
                        + orientationToRoad + "  CosDir: " + (float) cosDeltaDir);

                // Both angles are folded into [0, 360) with a single wrap, so inputs must lie
                // within one turn of that range.
                float oldAngle = rotation;
                if (oldAngle < 0.0f)
                    oldAngle += 360.0f;
                if (oldAngle >= 360.0f)
                    oldAngle -= 360.0f;

                float newAngle = collisionAngle - 180.0f;
                if (newAngle < 0.0f)
                    newAngle += 360.0f;
                if (newAngle >= 360.0f)
                    newAngle -= 360.0f;

                // Shortest angular difference. Example: 350 and 10 give 340, folded to 20.
                float deltaAngle = Math.abs(newAngle - oldAngle);
                if (deltaAngle > 180.0f)
                    deltaAngle = 180.0f - (deltaAngle - 180.0f);

                // Sliding needs a difference under 75 degrees, aligned directions and a road
                // orientation below -0.5. Otherwise the kart takes the harder stop.
                if (deltaAngle < 75.0f && cosDeltaDir > 0.2 && orientationToRoad < -0.5f) {
                    // sliding along the obstacle
                    rotation = collisionAngle - 180.0f;
                    speed *= 0.3f;

                    // Magnitude is clamped into [0.2, 0.3] keeping its sign, so a slow kart may be
                    // raised. Example: -0.5 × 0.3 = -0.15 becomes -0.2.
                    if (Math.abs(speed) < 0.2f) {
                        if (speed > 0.0f)
                            speed = 0.2f;
                        else
                            speed = -0.2f;
                    } else if (Math.abs(speed) > 0.3f) {
                        if (speed > 0.0f)
                            speed = 0.3f;
                        else
                            speed = -0.3f;
                    }
                } else {
                    // Magnitude is clamped into [0.3, 0.5]. A speed of exactly 0 takes the
                    // negative branch and becomes -0.3.
                    speed *= 0.6f;

                    if (Math.abs(speed) < 0.3f) {
                        if (speed > 0.0f)
                            speed = 0.3f;
                        else
                            speed = -0.3f;
                    } else if (Math.abs(speed) > 0.5f) {
                        if (speed > 0.0f)
                            speed = 0.5f;
                        else
                            speed = -0.5f;
                    }

                    System.out.println("Collision Speed = " + speed);
                }

                // Clears held touch keys so steering and acceleration must be pressed again after
                // the hit.
                CGEngine.clearTouchKeyStates();
            }

            // Only x and z come from the prediction; y eases toward the water height by 20% per
            // frame.
            position[0] = nextX;
            position[2] = nextZ;

            final float destHeight = RippleWater.GetWaterHeightIn(nextX, nextZ);
            position[1] += (destHeight - position[1]) * 0.2f;

            // Nitro updates only after a committed move, so a boundary bounce frame skips the fill
            // and the launch check.
            updateNitro(deltaTime);

            tyreDurability = calcTireDurability(currentTrackID);
        }
    }

	public void RenderCollisionObject()
	{
	}

    /**
     * Counts the pickup and applies its effect. It then does the tail of onUpdate itself (commit
     * position, nitro, tyres), because the caller returns right after.
     */
    protected void isPowerup(float nextX, float nextZ, float deltaTime, int powerupType)
    {
    	powerupNum++;

		if(powerupType == 0)
			onPowerUpSpeed();
		else
    		if(powerupType == 1)
    			onPowerUpTime();

        position[0] = nextX;
        position[2] = nextZ;
        updateNitro(deltaTime);

        tyreDurability = calcTireDurability(currentTrackID);
        Log.i("", "Powerups: " + powerupNum);
	}

    /**
     * Multiplies the signed speed, so the magnitude grows by 25% in either direction.
     */
    protected void onPowerUpSpeed()
    {
    		speed *= 1.25f;
    }

    /**
     * Adds 10 s only in game mode 1 and only while time remains.
     */
    protected void onPowerUpTime()
    {
        if (UserData.currentGameMode == 1 && timeLeft > 0)
        {
            timeLeft += 10000;
        }
    }

    /**
     * Wear steps every five tracks. From lastTrack 0, track 5 costs one point and moves lastTrack
     * to 5, and track 10 costs another. Tracks in between and the repeated current track cost
     * nothing.
     */
    protected final int calcTireDurability(int currentTrack) {

    	int res = tyreDurability;

		// A track equal to the track count leaves durability and lastTrack unchanged.
		if( (currentTrack == Engine.gl.road.getNumTracks()) || (currentTrack == lastTrack) )
		{
		}
		else
		if(currentTrack == (lastTrack + 5))
		{
			// Durability never goes below zero.
			res = tyreDurability - 1;
			if(res < 0) res = 0;

			lastTrack = currentTrack;
		}
		else
		if(currentTrack == 0)
		{
			// Track 0, or a jump back of more than six tracks, resets the baseline without wear.
			lastTrack = 0;
		}
		else
		if(lastTrack - currentTrack > 6)
		{
			lastTrack = currentTrack;
		}

		return res;
    }
    
    /**
     * Turns input and career stats into rotation, roll tilt and speed. It also updates the HUD
     * clock and road vibration.
     */
    private void processControls( float deltaTime )
    {
    	final CareerKart careerKart = Career.getKart(Career.currentKart);

        // rotMax depends on the current speed ratio, taken before vMax is negated below.
        float vMax = Career.getTopSpeed(careerKart.power), acc = Career.getTopAccel(careerKart.momentum), rotMax = Career.getTurning(careerKart.handling, -speed / vMax);
        float brk = Career.getBreaking(careerKart.handling);

        	// Each stat loses 10% per unit of damage factor; e.g. a factor of 2 leaves 80%.
        	float damageFactorACC = 1F - 0.1F*damageSystem.getDamageFactor();
        	float damageFactorVMAX = 1F - 0.1F*damageSystem.getDamageFactor();
        	float damageFactorROT = 1F - 0.1F*damageSystem.getDamageFactor();
        	float damageFactorBREAK = 1F - 0.1F*damageSystem.getDamageFactor();
        	acc *= damageFactorACC;
        	vMax *= damageFactorVMAX;
            rotMax *= damageFactorROT;
            brk *= damageFactorBREAK;

            {
                vMax *= debugVMaxSlowDown;

                // Nitro raises top speed by 30% and rolls the kart; otherwise the roll eases back.
                if (nitroLaunched)
                {
                    vMax *= 1.3f;

                    onZTilt(deltaTime);
                }
                else
                {
                    onZTiltDown(deltaTime);
                }

                {
                    // Example: speed -0.5 with vMax 1 gives 0.5, so acceleration halves as the
                    // kart nears top speed. After this, vMax is negative like forward speed.
                    float vFactor = (1 - (-speed / vMax));

                    if (true) {
                    	acc *= vFactor;
                        vMax *= -1;
                    }

                	float lastRotation = rotation;

                    if (speed > 0) {
                    }

                    //Flaga sygnalizujaca wykrecenie lewy/prawo;
                    boolean isLeftP = false;
                    boolean isRightP = false;

                    float accTurnFactor = 1.0f;
                    
                    // The accelerometer is used only when selected and active; otherwise left keys
                    // win over right keys.
                    if (Options.inputDevice == Options.ACC_DEVICE && AndroidAccelerometer.getInstance().isActive()) {

                        // Example: a y reading of 0.5 gives accH 5 and a turn factor of 5/33 ×
                        // 1.35 ≈ 0.2. Readings within ±2 count as no steering.
                        float accH = AndroidAccelerometer.getInstance().getY() * ACCELEROMETER_SENSITIVITY;

                        humanTiltAngle = accH;

                        accTurnFactor = Math.abs( accH / 33.0f );
                        accTurnFactor *= 1.35f;

                        if (accH < -2.0f) {
                            isLeftP = true;
                        } else if (accH > 2.0f) {
                            isRightP = true;
                        }

                        accH = Math.abs(accH) / 3;
                    } else {
                        isLeftP = CGEngine.isLeftPressed();
                        if (!isLeftP) {
                            isRightP = CGEngine.isRightPressed();
                        }
                    }
                    
                    if (isLeftP) {            
                        turnSteerTime += deltaTime;
                        
	                	// Rotation changes only in the first-person camera and while the kart
	                	// moves.
	                	if (CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP && speed != 0)
	                        rotation -= rotMax * deltaTime * accTurnFactor;
	                    
	                    noSteerTime = 0.0f;

                        if (rotX > -MAX_X_TILT)
                        {                                                                                                                                         
							final float dest = -MAX_X_TILT;

							float mul = dest - rotX;

							// Roll eases toward -30 by twice the remaining gap per second.
							// Example: 0 at 50 ms becomes -3.
							rotX += mul * deltaTime * 2;

							if (rotX < dest)
                                rotX = dest;
                        }
                    } else if (isRightP) {
                        turnSteerTime += deltaTime;
                        
                    	if (CameraManager.getActiveCamera() == CameraManager.CAMERA_ID_FPP && speed != 0)
                        	rotation += rotMax * deltaTime * accTurnFactor;
                    	noSteerTime = 0.0f;
                        if (rotX < MAX_X_TILT)
                        {                                                                           
                            final float dest = MAX_X_TILT;
                            float mul = dest - rotX;
                            rotX += mul * deltaTime * 2;
                            if (rotX > dest)
                                rotX = dest;
                        }
                    } else {
                    	//Brak kierunku (lewo ani prawo)
                    	turnSteerTime = 0;

                    	// nie jest krecony w lewo ani prawo - wyprostow KART
                    	// powrot KARTA do pionowej pozycji (jesli KART jest wychylony)
                    	if (rotX < 0)
                        {                                                                           
							// Roll returns by 12.5 × deltaTime of itself per frame, about 20% at
							// 16 ms.
							rotX -= (rotX / 2) * (100.0f * deltaTime * X_TILTSPEED_BACK);
                        }
                    	else
                    	if (rotX > 0)
                        {                                                                           
							rotX -= (rotX / 2) * (100.0f * deltaTime * X_TILTSPEED_BACK);
                        }
                    	// wyrownanie tiltFactor z 0
                    	if (tiltFactor < 0)
                    	{
                    		// tiltFactor returns to zero at one unit per second without crossing
                    		// it.
                    		tiltFactor += 1.0F*deltaTime;
                    		if (tiltFactor > 0) tiltFactor = 0;
                    	}
                    	else
                    	if (tiltFactor > 0)
                    	{
                    		tiltFactor -= 1.0F*deltaTime;
                    		if (tiltFactor < 0) tiltFactor = 0;
                    	}

                        CGEngine.isDownPressed();
                    }
                        
	
                    tiltAngle = tiltFactor * 30f;

                    // The rotation is corrected after steering, so a turn that points too far
                    // against the road is undone.
                    rotation = clampRotationAngle(lastRotation, rotation, currentNaviPoint);
                    
	                // Speed and the HUD clock stop updating once all laps are finished.
	                if (numFinishedLaps < Engine.maxNumLaps) 
	                {
	                    boolean breakingDown = false;
	                    // Braking needs the down key, a speed below 0.1 and no recent kart
	                    // collision.
	                    if (CGEngine.isDownPressed() && speed < 0.1f && breakDownAllowed) {
	                        breakingDown = true;
	                    }

	                    if (!breakingDown) {
	                    	if( stopAfterCollision <= 0 )
	                    	{
	                    		// With vMax negative, speed below vMax means faster than top speed
	                    		// forward. Coasting then moves a quarter of the gap back toward
	                    		// vMax. Example: -1.2 with vMax -1 becomes -1.15.
	                    		if (speed < vMax) {
                                    if(!CGEngine.isLeftPressed() && !CGEngine.isRightPressed())
                                        speed += (vMax - speed) / 4;
                                    else
                                    {
                                        // While steering, half the base acceleration is taken off
                                        // before the step.
                                        acc -= Career.getTopAccel(careerKart.momentum) / 2;
                                        speed -= acc * deltaTime;
                                    }
			                    }
	                    		else {
                                    // Below top speed, speed decreases by acc per second, which
                                    // speeds the kart forward.
                                    speed -= acc * deltaTime;
                                }
	                    	}
	                    } else {
                            // Braking pushes speed toward positive; crossing zero leaves a small
                            // 0.01.
                            speed += brk * deltaTime;

                            if (speed > 0) {
                                speed = 0.01f;
                            }
	                    }

                        HUD.setCurrentTime(getAbsoluteLapTime());
	                }
            }

            applyVibrationIfOutsideTheRoad(deltaTime);
        }

    }

    private final void setHud() {
	    HudScreen.getInstance().setNitroLevel(nitroLevel);
	    HudScreen.getInstance().setNumLaps(numFinishedLaps);
    }

    /**
     * Vibrates only when leftRightFactor puts the kart in the outer quarter on either side.
     */
    private void applyVibrationIfOutsideTheRoad(float deltaTime) {
        if (leftRightFactor < 0.25f || leftRightFactor > 0.75f) {
            CGSoundSystem.Vibrate(20);
        }
    }

    /**
     * Returns the heading unchanged when its road orientation is below 0.3. Otherwise it steps one
     * degree at a time in the direction that lowers the orientation until that is 0.3 or less.
     */
    private float clampRotationAngle(float lastRotation, float rotation, int currentNaviPoint) {

        float desiredRotation = rotation;
        float compatibility = Road.getCarToRoadOrientation(desiredRotation, currentNaviPoint);

        if (compatibility < 0.3) {
            return desiredRotation;
        }

        // Probes +1 degree; if that raises the orientation, it steps the other way.
        float transSign = 1;
        float testCompatibility = Road.getCarToRoadOrientation(desiredRotation + transSign, currentNaviPoint);
        if (testCompatibility > compatibility) {
            transSign = -1;
        }
        desiredRotation += transSign;

        testCompatibility = Road.getCarToRoadOrientation(desiredRotation, currentNaviPoint);
        while (testCompatibility > 0.3) {
            desiredRotation += transSign;
            testCompatibility = Road.getCarToRoadOrientation(desiredRotation, currentNaviPoint);
        }

        rotation = desiredRotation;

        return rotation;
    }

    @Override
    public void serialize(DataOutputStream ds) throws IOException {
        // Writes a leading int 0 before the base kart fields; deSerialize reads only the base
        // fields.
        ds.writeInt(0);
        serializeBase(ds);
    }

    @Override
    public void deSerialize(DataInputStream dis) throws IOException {
        deSerializeBase(dis);
    }

    @Override
	public boolean isVisible () {

		// Visibility follows whether the road currently shows the kart's track.
		return Engine.gl.road.isTrackVisible( currentTrackID );
	}
}
