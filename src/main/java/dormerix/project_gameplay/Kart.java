/*
 * Base state and drawing for one kart in a race: position, heading, speed, lap timing, tyre wear,
 * and the per-frame choice of which cached mesh and water-splash meshes to draw. A frame is
 * expected to call update first, which stores the frame time in the static DeltaTime, decays
 * driftRotation and then runs onUpdate (by default the AnimateManager). render reads that stored
 * time, so it should follow update in the same frame. Lap timing runs through startLapTimer,
 * increaseLapTime and restartLapTimer, and the last is reached from passedStartLine or from
 * setCurrentTrack when the track changes to 0. Subclasses supply visibility, track-change handling
 * and serialization, and reuse serializeBase/deSerializeBase for the shared fields.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGMeshNode;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.CGShadowPlanar;
import dormerix.graphic3d.CJMeshAnim;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;
import dormerix.project_gui.SelectDriverScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public abstract class Kart
{

	/**
	 * Driver textures loaded once per class, indexed in render by
	 * SelectDriverScreen.selectedDriver, so that index has to stay within 0..4.
	 */
	private static CGTexture[] bikeTexts = new CGTexture[5];
	protected static CGTexture[] splashTex;
	/**
	 * Static, so all karts share the frame time most recently passed to any kart's update;
	 * AnimateManager, render and the splash helpers read it.
	 */
	public static float DeltaTime;
	private float dTime;
	private int driverID;

	/**
	 * A load that throws ends the block, so the entries after it are never attempted and stay
	 * null; the error is only logged.
	 */
	static
	{
		try
		{
			bikeTexts[0] = TextureManager.CreateTexture("/ss_driver05_512.png", true);
			bikeTexts[1] = TextureManager.CreateTexture("/ss_driver03_256.png", true);
			bikeTexts[2] = TextureManager.CreateTexture("/ss_driver04_256.png", true);
			bikeTexts[3] = TextureManager.CreateTexture("/ss_driver 01_1024.png", true);
			bikeTexts[4] = TextureManager.CreateTexture("/ss_driver03wl_512.png", true);
		}
		catch (Exception e)
		{
			Log.e("", "Tex, loading extra karts textures error MSG: " + e.getMessage());
		}
	}

	public int jumpType;
	float humanTiltAngle;
	private static final float LOD_DISTANCE = 60f;
	private static final float LOD2_DISTANCE = 320f;

	public final static int INITIAL_NAVI_POINT = 6;
	protected float rotX = 0;
	protected float rotZ = 0;

	public float yPosition = 0;

	MatrixF44 compositeTransform = new MatrixF44();
	public int skinID = 0;

	public int startID = -1;

	public float leftRightFactor = 0.5f; //lewo prawo

	protected float stopAfterCollision = 0.0f;

	float driftRotation = 0; // right - wheel rotaion left + rotation right

	float tiltAngle = 0;
	protected float tiltFactor = 0;
	long lapTime;

	float wheelRot;

	float rotation = 0; // rotation of bike
	public float speed = 0; // speed of bike
	float[] position = new float[3]; // position of bike
	float maxSpeed = 0; //max speed
	float acceleration = 0.0f;
	public int numFinishedLaps = 0; //stopien okrazenia
	public long totalTime;
	public long finishTime;
	/**
	 * Starts at ten minutes in milliseconds (10 * 60 * 1000 = 600000), so the first counted lap
	 * shorter than that replaces it.
	 */
	public long bestLapTime = 10 * 60 * 1000;//najlepszy czas okrazenia
	public int currentTrackID = 0; // nr punktu zalezy od laczna
	public int currentNaviPoint = INITIAL_NAVI_POINT;
	public float distanceToNextTrack = 0;
	protected int tyreDurability = 100;
	protected CGMesh rearSlot;
	private String nick = "";
	private Smoke smoke = null;

	protected boolean wingUsageAllowed = true;

	private float[] cameraPosition = new float[3]; //used to calculate distance to player

	protected CJMeshAnim animLeft = new CJMeshAnim(), animRight;

	protected CGObject renderObject;

	float[] shadowArr = new float[16];

	public final float TURN_PARAMETER = 1.75f;

	public int totalPoints;

	/**
	 * Indices into EngineObjectsCache.splashCache; drawSplash sets currentSplash to -1 when no
	 * side splash should be drawn.
	 */
	private int currentSplash = 0, currentSplash2 = 0, currentSplash3 = 0;

	private float anotherTimeAccum = 0;

	public Smoke getSmoke()
	{
		return smoke;
	}

	public int getTyreDurability()
	{
		return tyreDurability;
	}

	/**
	 * Adds one point per call and stops at the cap of 100.
	 */
	public void repairTyreDurabilityOne()
	{
		if (tyreDurability < 100) {
			tyreDurability++;
		}
	}

	/**
	 * Until passedFinishLine is true, finishTime is recomputed as totalTime plus the running
	 * lapTime; after that the last value is kept and returned.
	 */
	public long getAbsoluteLapTime()
	{
		if (!passedFinishLine()) {
			finishTime = totalTime + lapTime;
		}
		return finishTime;
	}

	public boolean canUseWing()
	{
		return wingUsageAllowed;
	}

	public void resetDamages()
	{
	}

	/**
	 * self is assigned before the AnimateManager is built because its constructor reads self; at
	 * that point skinID still holds its initial 0.
	 */
	public Kart()
	{
		animLeft.addFrameObject("AA_JET_01.G");
		animLeft.addFrameObject("AA_JET_03.G");
		animLeft.addFrameObject("AA_JET_06.G");

		animRight = new CJMeshAnim();
		animRight.addFrameObject("AA_JET_01.G");
		animRight.addFrameObject("AA_JET_02.G");
		animRight.addFrameObject("AA_JET_07.G");

		renderObject = new CGObject();
		self = this;
		colType = COLLISION_TYPE.NO;
		isColision = false;

		animateManager = new AnimateManager();

		smoke = new Smoke("smoke_particle.png", 10);
	}

	public void update(float deltaTime)
	{
		DeltaTime = deltaTime;
		smoke.update(deltaTime, compositeTransform);

		//updates wheels after collision
		if (driftRotation > 0) {
			// Both branches shrink the value by driftRotation * 5 * deltaTime; e.g. 10 with
			// deltaTime 0.02 becomes 10 - 1 = 9.
			driftRotation -= driftRotation / 2.0f * 10.0f * deltaTime;
		} else if (driftRotation < 0) {
			driftRotation += -driftRotation / 2.0f * 10.0f * deltaTime;
		}
		onUpdate(deltaTime);
	}

	/**
	 * Picks the mesh to draw for steering: holding right ramps accum1 up by 6 per second through
	 * animLeft frames, holding left does the same through animRight, and releasing ramps it back
	 * down by 10 per second on the side last used (isR).
	 */
	protected class AnimateManager
	{
		boolean isR = false;
		public final float ANGLE_THRESHOLD = 7.0f; //when to display animation
		public final float BRAKE_SPEED_THRESHOLD = 0.25f; //when to display animation
		public final float ANIM_TIME = 0.25f;

		public CGObject currentRenderObject = null;
		private float accum = 0.0f;
		private float accum1 = 0.0f;

		public AnimateManager()
		{
			currentRenderObject = null;

			// The instanceof test sees the subclass even inside the Kart constructor, so a
			// HumanKart gets the career kart's mesh.
			if (self instanceof HumanKart) {
				currentRenderObject = EngineObjectsCache.kartsCache[Career.currentKart];
			} else {
				currentRenderObject = EngineObjectsCache.kartsCache[self.skinID];
			}

		}

		public void update()
		{
			if (self instanceof HumanKart) {
				if (CGEngine.isRightPressed()) {
					isR = true;
					if (accum1 < 1.0f) {
						accum1 += DeltaTime * 6.0f;
					}
					currentRenderObject = animLeft.getCurrentFrameMesh(accum1);
				} else if (CGEngine.isLeftPressed()) {
					isR = false;
					if (accum1 < 1.0f) {
						accum1 += DeltaTime * 6.0f;
					}
					currentRenderObject = animRight.getCurrentFrameMesh(accum1);
				} else {
					// With no key held and the ramp at zero, this returns before the brake and
					// null checks below.
					if (accum1 <= 0) {
						accum1 = 0;
						return;
					} else {
						accum1 -= DeltaTime * 10.0f;
						if (isR) {
							currentRenderObject = animLeft.getCurrentFrameMesh(accum1);
						} else {
							currentRenderObject = animRight.getCurrentFrameMesh(accum1);
						}
					}
				}
			}

			// Braking on the human kart forces the first cached kart mesh; in every other case
			// accum is reset to 0.
			if (CGEngine.isDownPressed() && (self instanceof HumanKart)) {
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			} else {
				accum = 0;
			}

			// Fallback when no frame mesh was found: tIdx is set to 1 and the first cached kart is
			// used.
			if (currentRenderObject == null) {
				tIdx = 1;
				currentRenderObject = EngineObjectsCache.kartsCache[0];
			}
		}
	};

	public void setNick(String _nick)
	{
		nick = _nick;
	}

	public String getNick()
	{
		return nick;
	}

	public void onUpdate(float deltaTime)
	{
		animateManager.update();
	}

	public void setDriverID(int id)
	{
		driverID = id;
	}

	public int getDriverID()
	{
		return driverID;
	}

	/**
	 * The lap timer restarts only when the kart moves onto track 0 from a different track, so
	 * repeated calls with the same id count nothing.
	 */
	public void setCurrentTrack(int id)
	{
		if (currentTrackID != id) {
			Engine.gl.road.tracks.size();
			if (id == 0) {
				restartLapTimer();
			}
		}
		currentTrackID = id;
	}

	public float getLRFactor()
	{
		return leftRightFactor;
	}

	/**
	 * Sets the static shadow texture and planar shadow that drawShadow uses, so it has to run
	 * before any shadow is drawn.
	 */
	public static void initializeShadowMesh()
	{
		shadowImage = TextureManager.CreateTexture("/bike_shadow2.png", true);

		CGShadowPlanar.Init();
		CGShadowPlanar.Create(0.666f, 1.5f);

	}

	/**
	 * Stores the squared XZ distance to the first navigation point of the next track, without a
	 * square root; e.g. dx 3 and dz 4 give 25.
	 */
	public void updateDistanceToNextTrack()
	{
		Track track = Engine.gl.road.getNextTrack(currentTrackID);
		NavigationPoint np = Engine.gl.road.getNavigationPoint(track.firstNPIndex);
		float dx = (position[0] - np.position[0]);
		float dz = (position[2] - np.position[2]);
		distanceToNextTrack = dx * dx + dz * dz;
	}

	public void setSkin(int id)
	{
		skinID = id;
	}

	public abstract void onNextTrack(int trackID);

	public float getRotation()
	{
		return rotation;
	}

	public void passedStartLine()
	{
		restartLapTimer();
	}

	/**
	 * Crossing the line backwards takes a lap away, which can push the count below zero.
	 */
	public void passedStartLineReversed()
	{
		numFinishedLaps--;
	}

	public void increaseLapTime(long deltaTime)
	{
		lapTime += deltaTime;
	}

	public long getCurrentLapTime()
	{
		return lapTime;
	}

	public long getBestLapTime()
	{
		return bestLapTime;
	}

	public void startLapTimer()
	{
		totalTime = 0L;
		lapTime = 0L;
		finishTime = 0L;
	}

	/**
	 * onNextTrack receives the lap count before it is incremented; the finished lap is added to
	 * totalTime and can become the best lap only while numFinishedLaps is not negative; then the
	 * lap clock resets, the count rises and wing use is allowed again.
	 */
	public void restartLapTimer()
	{
		onNextTrack(numFinishedLaps);

		totalTime += lapTime;
		if ((lapTime < bestLapTime) && (numFinishedLaps >= 0)) {
			bestLapTime = lapTime;
		}
		lapTime = 0L;

		numFinishedLaps++;
		wingUsageAllowed = true;
	}

	public boolean passedFinishLine()
	{
		return (numFinishedLaps >= Engine.maxNumLaps);
	}

	/**
	 * Returns the kart's own array, so writes through it move the kart; getPosition instead copies
	 * into a caller array of at least three entries.
	 */
	public float[] getPos()
	{
		return position;
	}

	public void getPosition(float[] _pos)
	{
		_pos[0] = position[0];
		_pos[1] = position[1];
		_pos[2] = position[2];
	}

	public void setPosition(float x, float y, float z)
	{
		position[0] = x;
		position[1] = y;
		position[2] = z;
	}

	public void setRotation(float angle)
	{
		rotation = angle;
	}

	public void setSpeed(float _newSpeed)
	{
		speed = _newSpeed;
	}

	public void setMaxSpeed(float max)
	{
		maxSpeed = max;
	}

	public float getMaxSpeed()
	{
		return maxSpeed;
	}

	public void setAcceleration(float acc)
	{
		acceleration = acc;
	}

	float tAcc = 0;

	/**
	 * speedNormal is the negated speed, and each band toggles currentSplash between two indices;
	 * e.g. speed -0.8 falls in (0.6, 1.0] and alternates 1 and 2. A negative speedNormal matches
	 * no band and leaves currentSplash as it was.
	 */
	public final void updateSplash(final float deltaTime)
	{
		dTime += deltaTime;

		float speedNormal = -(this.speed);

		if (speedNormal >= 0 && speedNormal <= 0.4f) {
			currentSplash = swapSplashes(0, 1);
		} else if (speedNormal > 0.4f && speedNormal <= 0.6f) {
			currentSplash = swapSplashes(0, 1);
		} else if (speedNormal > 0.6f && speedNormal <= 1.0f) {
			currentSplash = swapSplashes(1, 2);
		} else if (speedNormal > 1.0f && speedNormal <= 1.2f) {
			currentSplash = swapSplashes(1, 2);
		} else if (speedNormal > 1.2f && speedNormal <= 1.8f) {
			currentSplash = swapSplashes(2, 3);
		} else if (speedNormal > 1.8f && speedNormal <= 2.0f) {
			currentSplash = swapSplashes(2, 3);
		} else if (speedNormal > 2.0f && speedNormal <= 2.5f) {
			currentSplash = swapSplashes(3, 2);
		} else if (speedNormal > 2.4f) {
			currentSplash = swapSplashes(3, 2);
		}
	}

	/**
	 * Returns splash1 unless it is already current, so repeated calls alternate; e.g. current 0
	 * with (0, 1) gives 1, then 0.
	 */
	private final int swapSplashes(final int splash1, final int splash2)
	{
		return (currentSplash != splash1 ? splash1 : splash2);
	}

	/**
	 * Beyond ±TURN_PARAMETER (1.75) on rotX the splash toggles between 5/6 or 7/8; inside that
	 * range it is left as it was.
	 */
	protected final void turnSplashes()
	{
		if (rotX <= -TURN_PARAMETER) {
			currentSplash = swapSplashes(5, 6);
		} else if (rotX >= TURN_PARAMETER) {
			currentSplash = swapSplashes(7, 8);
		}

	}

	/**
	 * Human karts use the career kart mesh with the selected driver texture, other karts use
	 * skinID % 10; any exception is printed so one kart cannot stop the frame.
	 */
	public void render(Graphics3D g3D)
	{
		if (isVisible()) {
			try {
				CameraManager.getCameraPosition(cameraPosition);

				float xx = position[0] - cameraPosition[0];
				float yy = position[2] - cameraPosition[2];

				animTime += DeltaTime * 1.0f;
				if (animTime > 1.0f) {
					animTime = 0;
				}
				if (this instanceof HumanKart) {
					renderObject = EngineObjectsCache.kartsCache[Career.currentKart];
				} else {
					renderObject = EngineObjectsCache.kartsCache[skinID % 10];
				}

				if (this instanceof HumanKart) {
					((CGMeshNode) renderObject.GetMesh().GetMainMesh()).GetSubMesh(0).m_pTexture1 = bikeTexts[SelectDriverScreen.selectedDriver];
				}

				float angleRotY = 0, angleRotZ = 0, angleRotX = 0;
				float actualHeight = 0.5f * yPosition;

				// jumpType picks the spin during a jump: 0 and 1 yaw 360 degrees per unit of
				// yPosition, the others roll by half the height times 360, and -2 and -3 add none;
				// e.g. yPosition 0.5 with type 2 rolls 0.25 * 360 = 90 degrees.
				if (!ApplicationData.isOldStuff) {
					switch (jumpType) {
						case 0:
							angleRotY = 360.0f * yPosition;
							break;
						case 1:
							angleRotY = -360.0f * yPosition;
							break;
						case 2:
							angleRotZ = actualHeight * 360.0f;
							break;
						case 3:
							angleRotZ = -actualHeight * 360.0f;
							break;
						case 4:
							angleRotZ = actualHeight * 360.0f;
							break;
						case -2:
						case -3:
							break;
						default:
							angleRotZ = -actualHeight * 360.0f;
					}

				}

				// The offsets sum to 540 degrees, which equals 180 modulo 360; renderSplash uses
				// the same sum so splashes face the same way as the kart.
				renderObject.SetAngleAxisY(-rotation + 270.0f + 180.0f + 90 + angleRotY);
				renderObject.SetScale(0.6f);
				renderObject.SetAngleAxisX(rotX + angleRotX);
				// Adds ±0.25 to the Z angle according to the sign of rotX.
				renderObject.SetAngleAxisZ(-rotZ + ((rotX >= 0) ? 0.250f + angleRotZ : -0.250f + angleRotZ));

				// In the old mode the jump height yPosition is not added to the drawn height.
				if (ApplicationData.isOldStuff) {
					renderObject.SetPosition(position[0], position[1], position[2]);

				} else {
					renderObject.SetPosition(position[0], position[1] + yPosition, position[2]);

				}

				renderObject.Render();
				drawSplash();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public abstract boolean isVisible();

	int tIdx = 0;
	int[] idxs = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	/**
	 * tAcc advances by 0.5 per second and the index is floor(tAcc * 10) mod 10; selectFlankSplash
	 * advances the same tAcc.
	 */
	protected final int getCurrentSplash()
	{
		tAcc += DeltaTime * 0.5f;
		int current = (int) (tAcc * idxs.length);
		current %= (idxs.length);
		return idxs[current];
	}

	Random rnd = new Random();

	/**
	 * Any flank other than RIGHT_FLANK uses the left table; the index advances 10 times per second
	 * over four entries, e.g. tAcc 0.3 gives floor(1.2) = 1, so rIdx[1] = 3.
	 */
	protected final int selectFlankSplash(final float nspeed, final int flank)
	{
		int[] rIdx;
		if (flank == RIGHT_FLANK) {
			rIdx = this.rIdx;
		} else {
			rIdx = this.lIdx;
		}

		tAcc += DeltaTime * 2.5f;
		int resVal = (int) (tAcc * rIdx.length);
		resVal %= rIdx.length;
		return rIdx[resVal];
	}

	float animTime = 0;
	float lastRot = 0;

	public abstract void serialize(DataOutputStream dos) throws IOException;

	/**
	 * Fields are written in a fixed order, and deSerializeBase has to read them back in exactly
	 * this order.
	 */
	public void serializeBase(DataOutputStream dos) throws IOException
	{
		dos.writeFloat(maxSpeed);
		dos.writeUTF(nick);
		dos.writeInt(totalPoints);
		dos.writeInt(startID);
		dos.writeInt(skinID);
	}

	public void deSerializeBase(DataInputStream dis) throws IOException
	{
		maxSpeed = dis.readFloat();
		nick = dis.readUTF();
		totalPoints = dis.readInt();
		startID = dis.readInt();
		skinID = dis.readInt();
		setSkin(skinID);
	}

	MatrixF44 wheelMatrix = new MatrixF44();
	float angle = 0;

	/**
	 * Copies the given matrix, narrows X and Z to 0.8 while keeping Y, and draws the planar shadow
	 * with the texture loaded by initializeShadowMesh.
	 */
	public void drawShadow(float[] matrix)
	{
		shadowMatrix.setIdentity();
		shadowMatrix.set(matrix);

		shadowMatrix.postScale(0.8f, 1.0f, 0.8f);
		CGShadowPlanar.Render(shadowImage, shadowMatrix.get());
	}

	public abstract void deSerialize(DataInputStream dis) throws IOException;

	private static CGTexture shadowImage;

	/**
	 * Splash indices that selectFlankSplash cycles through for each side.
	 */
	protected int[]	rIdx = {1, 3, 5, 3};
	protected int[] lIdx = {0, 2, 4, 2};

	protected int LEFT_FLANK = 667;
	protected int RIGHT_FLANK = 666;

	protected float splashScale = 0.0f;

	float aAcc = 0;

	MatrixF44 shadowMatrix = new MatrixF44();

	/**
	 * Scale grows by 0.1 per unit of speedNormal; e.g. speed -2 gives 0.2, and a side splash at
	 * rotX 2 becomes 0.2 * 1.15 = 0.23. The value is then restored and turned into 0.2 * 3.022 +
	 * 0.4 ≈ 1.004 for the two rear splashes, 10 and 11, whose order swaps with the turn direction.
	 */
	protected void drawSplash()
	{
		float speedNormal = -(this.speed);

		splashScale = ((speedNormal) / 3.0f) * 0.3f;

		if (this.rotX > 0.5f) {
			currentSplash = selectFlankSplash(speedNormal, RIGHT_FLANK);
			currentSplash2 = 10;
			currentSplash3 = 11;
		} else if (this.rotX < -0.5f) {
			currentSplash = selectFlankSplash(speedNormal, LEFT_FLANK);
			currentSplash2 = 11;
			currentSplash3 = 10;
		} else {
			currentSplash = -1;
			currentSplash2 = 11;
			currentSplash3 = 10;
		}

		float tmp = splashScale;
		if (currentSplash >= 0) {
			splashScale *= (1 + Math.abs(this.rotX) / 4.0f * 0.3f);
			renderSplash(currentSplash);
		}

		splashScale = tmp;

		splashScale *= 3.022f;

		splashScale += 0.4f;

		if (currentSplash2 >= 0)
			renderSplash(currentSplash2);

		if (currentSplash3 >= 0)
			renderSplash(currentSplash3);

	}

	COLLISION_TYPE colType;
	public boolean isColision;

	public static enum COLLISION_TYPE
	{
		FALL, OSCILL, NO;
	}

	/**
	 * Looks up the splash slot in the current mesh on each call; without that slot nothing is
	 * drawn. Otherwise the splash goes at the slot, raised 0.12, with the kart's yaw.
	 */
	private final void renderSplash(final int idx)
	{
		CGMesh slot = renderObject.GetMesh().GetMainMesh().FindInsideByName("AA_SLOT_SPLASH", 0);
		if (slot != null) {
			animSplash(idx);
			EngineObjectsCache.splashCache[idx].SetScale(splashScale);
			EngineObjectsCache.splashCache[idx].SetAngleAxisY(-rotation + 270.0f + 180.0f + 90);
			EngineObjectsCache.splashCache[idx].SetPosition(slot.getXPosition(), slot.getYPosition() + 0.12f, slot.getZPosition());
			EngineObjectsCache.splashCache[idx].Render();
		}
	}

	/**
	 * aAcc grows on each call, so up to three renderSplash calls per frame advance it; the frame
	 * index is floor(aAcc * 8) mod 4, e.g. aAcc 0.6 gives 4, so splashTex[0].
	 */
	private final void animSplash(int idx)
	{

		aAcc += DeltaTime;

		int resVal = (int) (aAcc * 2.0f * splashTex.length);
		resVal %= splashTex.length;
		((CGMeshNode) EngineObjectsCache.splashCache[idx].GetMesh().GetMainMesh()).GetSubMesh(0).m_pTexture1 = splashTex[resVal];
	}

	/**
	 * Static blocks run in source order, so this runs after the driver textures; these loads have
	 * no try block around them.
	 */
	static
	{
		splashTex = new CGTexture[4];
		splashTex[0] = TextureManager.CreateTexture("/splash.png");
		splashTex[1] = TextureManager.CreateTexture("/splash2.png");
		splashTex[2] = TextureManager.CreateTexture("/splash3.png");
		splashTex[3] = TextureManager.CreateTexture("/splash4.png");
	}

	/**
	 * Set to this in the constructor; AnimateManager reads it for its instanceof and skinID
	 * checks.
	 */
	protected Kart self;

	protected AnimateManager animateManager;

}
