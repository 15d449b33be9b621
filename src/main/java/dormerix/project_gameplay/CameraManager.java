/*
 * Static camera controller for a kart game: update(dt) records the tick length and eases the
 * stored rotation, then update() dispatches on the active camera ID to one mode method. Each mode
 * reads the local player from Engine, computes an eye point and a target point, writes them into
 * the CGCamera fields, and calls SetupCamera. The modes share scratch arrays (tempVector,
 * rotPosKart) and orbitPhase, so one mode can see what another left behind; setActiveCamera resets
 * the phase and rotation. calcLookFromAt and calcLookAt separately build a look-at matrix into a
 * MatrixF44 through the shared sm_mtx buffer.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.MatrixF44;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;

public class CameraManager {

    /**
     * Camera IDs
     */
    public static final int CAMERA_ID_TPP = 0;
    public static final int CAMERA_ID_FPP = 1;
    public static final int CAMERA_ID_ROT = 2;
    public static final int CAMERA_ID_ROTUI = 3;
    
    public static final int CAMERA_ID_MENU = 4;
    public static final int CAMERA_ID_AFTER_RACE = 5;
    public static final int CAMERA_ID_PITSTOP = 6;
    /**
     * numCameras returns this value plus one, and setActiveCamera clamps any larger ID down to it,
     * so a new ID added after PITSTOP must also become the max.
     */
    public static final int CAMERA_ID_MAX_CAMERA_ID = CAMERA_ID_PITSTOP;
    /**
     * FPP ROT
     */
    public static final float ROTATION_CAMERA_SPEED = -0.3f;
    /**
     * Orbit radius in world units around the kart for the menu and pitstop views;
     * ROTATION_CAMERA_SPEED is added to orbitPhase each frame, so the phase decreases.
     */
    public static final float ROTATION_CAMERA_R = 5f;
    public static final float ROTATION_CAMERA_AT_YOFFSET = 4f;
    public static final float ROTATION_CAMERA_H = 0.5f;
    /**
     * FPP
     */
    public static final float FPP_CAMERA_OFFSET_X = 0.1f;
    public static final float FPP_CAMERA_OFFSET_Y = 0.50f;
    public static final int FPP_CAMERA_OFFSET_Z = 0;
    /**
     * Equal to the eye height, so the FPP line of sight stays horizontal.
     */
    public static final float FPP_CAMERA_AT_OFFSET_Y = FPP_CAMERA_OFFSET_Y;
    /**
     * TPP
     */
    public static float TPP_CAMERA_OFFSET_X = 3;
    public static final float TPP_CAMERA_OFFSET_Y = 1.00f;
    public static final float TPP_CAMERA_OFFSET_Z = 0.00f;
    /**
     * Target height above the ground-clamped kart position in the TPP and after-race views.
     */
    public static final float TPP_CAMERA_AT_OFFSET_Y = 0.9f;
    public static final float CAMERA_FOV = 60.0f;
    public static final float CAMERA_NEAR_CLIP = 1.0f;
    public static final float CAMERA_FAR_CLIP = 57;
    private static int activeCameraID = CAMERA_ID_FPP;
    private static int defaultCameraID = CAMERA_ID_FPP;
    private static float rotationAngle = 0;
    /**
     * Scratch matrix buffer written by calcLookAt and reassigned from tempTransform.get() in
     * getCameraPosition.
     */
    private static float[] sm_mtx = new float[16];
    private static MatrixF44 tempTransform = new MatrixF44();
    private final static MatrixF44 tempTrans = new MatrixF44();
    /**
     * Holds the kart position with Y forced to 0 and keeps it between frames; afterRaceCamera
     * reads its X and Z without refreshing them.
     */
    private static float[] tempVector = new float[3];
    /**
     * Written by calcLookFromAt: normalized view direction and eye position of the last look-at
     * computation.
     */
    public static float dirX = 0;
    public static float dirY = 0;
    public static float dirZ = 0;
    public static float posX = 0;
    public static float posY = 0;
    public static float posZ = 0;

    /**
     * TPP_CAMERA_OFFSET_X is static but only changes here, so the 1.7 distance applies only once
     * an instance is constructed, and only when isOldStuff is false.
     */
    CameraManager() {
        if (!ApplicationData.isOldStuff) {
            TPP_CAMERA_OFFSET_X = 1.7f;
        }
    }

    public static float getCameraRotation() {
        return rotationAngle;
    }

    public static void setCameraRotation(float r) {
        CameraManager.rotationAngle = r;
    }

    public static void setDefaultCamera() {
        setActiveCamera(defaultCameraID);
    }

    /**
     * Both the eased rotation and the orbit phase restart at 0 on every switch. IDs above the max
     * are clamped (e.g. 9 becomes 6), but negative IDs are stored as given and match no case in
     * update(), so no view is set up.
     */
    public static void setActiveCamera(int id) {
        Log.DEBUG_LOG(16, "Seting camera ID: " + id);
        rotationAngle = 0;
        orbitPhase = 0;
        if (id > CAMERA_ID_MAX_CAMERA_ID) {
            activeCameraID = CAMERA_ID_MAX_CAMERA_ID;
        } else {
            activeCameraID = id;
        }
    }

    public static int getActiveCamera() {
        return activeCameraID;
    }

    /**
     * Copies the translation column (elements 3, 7, 11 of the row-major matrix, as calcLookAt lays
     * it out) into vector, which must hold at least 3 floats.
     */
    public static void getCameraPosition(float[] vector) {
        sm_mtx = tempTransform.get();
        vector[0] = sm_mtx[3];
        vector[1] = sm_mtx[7];
        vector[2] = sm_mtx[11];
    }

    public static MatrixF44 getCameraTransform() {
        return tempTransform;
    }

    public static int numCameras() {
        return CAMERA_ID_MAX_CAMERA_ID + 1;
    }

    public static void initialize()
    {
    }
    public static float lastTickTime;
    public static float gameTime = 0;

    /**
     * Call before update() each frame, because tppCamerView uses lastTickTime for its smoothing.
     * The stored rotation moves by (diff / 2) * (dt / 10): with dt = 1 and a 20-degree gap it
     * moves 1 degree.
     */
    public static void update(float dt) {		
        lastTickTime = dt;
        gameTime += dt;
        if (CameraManager.activeCameraID != CameraManager.CAMERA_ID_AFTER_RACE) {
            rotationAngle += (Engine.getLocalPlayer().getRotation() - rotationAngle) / 2 * (dt / 10f);
        }
    }

    /**
     * Phase of the orbiting views; advanced only by menuCamera, pitstopCamera and
     * rotationCameraUI.
     */
    static float orbitPhase = 0;
    private static float[] rotPosKart = new float[3];
    /**
     * Starts at 1620, that is 1440 plus 180, so the first chase frames swing in from the opposite
     * side of the kart.
     */
    public static float lastCameraAngle = 1440 + 180;
    public static float lastCameraSpeed = 0;
    public static float lastCameraDistance = 0;
    /**
     * Widens the chase FOV by 60 per unit; this class never changes it.
     */
    public static float nitroTime = 0;

    public static void keyPressed(int keyCode) {
    }

    /**
     * CAMERA_ID_ROT reuses the menu orbit. The switch has no default, so an unmatched ID leaves
     * CGCamera as the last mode left it.
     */
    public static void update() {

        switch (activeCameraID) {
            case CAMERA_ID_MENU:
                menuCamera();
                break;
            case CAMERA_ID_TPP:
                fppCamerView();
                break;
            case CAMERA_ID_FPP:
                tppCamerView();
                break;
            case CAMERA_ID_ROT:
                menuCamera();
                break;
            case CAMERA_ID_ROTUI:
                rotationCameraUI();
                break;
            case CAMERA_ID_AFTER_RACE:
                afterRaceCamera();
                break;
            case CAMERA_ID_PITSTOP:
                pitstopCamera();
                break;
        }
    }

    private static void menuCamera() {
        // The angle in radians swings between -0.4 and 0.6. cos(phase * 0.1) repeats every 2π/0.1
        // ≈ 62.8 phase units, about 209 frames at 0.3 per frame.
        float rotAngle = 0.1f + (float) Math.cos(orbitPhase * 0.1f) * 0.5f;
        Engine.getLocalPlayer().getPosition(rotPosKart);
        tempVector[0] = rotPosKart[0] + ROTATION_CAMERA_R * (float) Math.cos(rotAngle);
        tempVector[1] = rotPosKart[1] + 1.2f;
        tempVector[2] = rotPosKart[2] + ROTATION_CAMERA_R * (float) Math.sin(rotAngle);

        CGCamera.m_fCameraX = tempVector[0];
        CGCamera.m_fCameraY = tempVector[1];
        CGCamera.m_fCameraZ = tempVector[2];
        CGCamera.m_fTargetX = rotPosKart[0];
        CGCamera.m_fTargetY = rotPosKart[1] + 1.0f;
        CGCamera.m_fTargetZ = rotPosKart[2];
        orbitPhase += ROTATION_CAMERA_SPEED;
        CGCamera.SetupCamera(OpenGLRenderer.GL);
    }

    private static void pitstopCamera() {
        // Narrower swing than the menu orbit: 0.25 to 0.75 radians at the same radius and heights.
        float rotAngle = .5f + (float) Math.cos(orbitPhase * 0.1f) * 0.25f;
        Engine.getLocalPlayer().getPosition(rotPosKart);

        tempVector[0] = rotPosKart[0] + ROTATION_CAMERA_R * (float) Math.cos(rotAngle);
        tempVector[1] = rotPosKart[1] + 1.2f;
        tempVector[2] = rotPosKart[2] + ROTATION_CAMERA_R * (float) Math.sin(rotAngle);
        CGCamera.m_fCameraX = tempVector[0];
        CGCamera.m_fCameraY = tempVector[1];
        CGCamera.m_fCameraZ = tempVector[2];
        CGCamera.m_fTargetX = rotPosKart[0];
        CGCamera.m_fTargetY = rotPosKart[1] + 1.0f;
        CGCamera.m_fTargetZ = rotPosKart[2];
        orbitPhase += ROTATION_CAMERA_SPEED;
        CGCamera.SetupCamera(OpenGLRenderer.GL);
    }

    private static void rotationCameraUI() {
        // Ignores the player and orbits a fixed target at (0, 1, 0) on an ellipse with 2.5 X and
        // 3.2 Z radii. The eye height is cos(phase * 0.1) / 2 + 2, so it moves between 1.5 and
        // 2.5.
        float rotAngle = 3.7f + (float) Math.cos(orbitPhase * 0.2f) * 0.3f;
        tempVector[0] = 2.5f * (float) Math.cos(rotAngle);
        tempVector[1] = (float) Math.cos(orbitPhase * 0.1f) / 2 + ROTATION_CAMERA_AT_YOFFSET / 2;
        tempVector[2] = 3.2f * (float) Math.sin(rotAngle);
        rotPosKart[0] = 0;
        rotPosKart[1] = 1;
        rotPosKart[2] = 0;
        
        CGCamera.m_fCameraX = tempVector[0];
        CGCamera.m_fCameraY = tempVector[1];
        CGCamera.m_fCameraZ = tempVector[2];
        CGCamera.m_fTargetX = rotPosKart[0];
        CGCamera.m_fTargetY = rotPosKart[1];
        CGCamera.m_fTargetZ = rotPosKart[2];
        orbitPhase += ROTATION_CAMERA_SPEED;
        CGCamera.SetupCamera(OpenGLRenderer.GL);
    }

    private static void afterRaceCamera() {
        // X and Z come from whatever the previous camera left in tempVector. The cos term changes
        // only when other modes advance orbitPhase.
        tempVector[1] = 0;
        float r = TPP_CAMERA_OFFSET_X;
        // The player rotation is in degrees, so the added 0.1 + cos * 0.5 term shifts the angle by
        // at most 0.6 degrees before toRadians. With Y at 0, the eye sits at height 1 and the
        // target at 0.9.
        float rota = Engine.getLocalPlayer().getRotation() + 0.1f + (float) Math.cos(orbitPhase * 0.2f) * 0.5f;

        CGCamera.m_fCameraX = tempVector[0] + r * (float) Math.cos(Math.toRadians(rota));
        CGCamera.m_fCameraY = 1 + tempVector[1];
        CGCamera.m_fCameraZ = tempVector[2] + r * (float) Math.sin(Math.toRadians(rota));
        CGCamera.m_fTargetX = tempVector[0];
        CGCamera.m_fTargetY = tempVector[1] + TPP_CAMERA_AT_OFFSET_Y;
        CGCamera.m_fTargetZ = tempVector[2];
        CGCamera.SetupCamera(OpenGLRenderer.GL);
    }

    private static void tppCamerView() {
        Engine.getLocalPlayer().getPosition(tempVector);
        tempVector[1] = 0;
        if (ApplicationData.isOldStuff) {
        }
        boolean newCam = true;
        if (newCam) {
            float inpFactor;
            if (Options.inputDevice == Options.TOUCH_DEVICE) {
                inpFactor = 1f;
            } else {
                inpFactor = 0.25f;
            }
            // The 1440 offset keeps the angle well above zero; cos and sin are unchanged because
            // 1440 is four full turns. Touch input adds the full rotX, other devices a quarter.
            float targetCamAngle = 1440 + Engine.getLocalPlayer().getRotation() + Engine.getLocalPlayer().rotX * inpFactor;
            float maxStep = 3.0f;
            float multFactor = Math.min(lastTickTime * maxStep, 0.5f);

            // Unwraps by one turn so the blend below takes the short way round: last 1620 and
            // target 1400 becomes 1260, a 140-degree gap. Only one turn is corrected per frame.
            if (lastCameraAngle > targetCamAngle + 180) {
                lastCameraAngle -= 360;
            } else if (targetCamAngle > lastCameraAngle + 180) {
                lastCameraAngle += 360;
            }
            // Exponential easing capped at half the gap per frame: dt = 0.1 gives factor 0.3, so
            // 1600 toward 1620 becomes 1606.
            lastCameraAngle = targetCamAngle * multFactor + lastCameraAngle * (1 - multFactor);
            // Accelerometer input skips the easing and snaps to the target angle.
            if (Options.inputDevice == Options.ACC_DEVICE) {
                lastCameraAngle = targetCamAngle;
            }
            maxStep = 1.0f;
            multFactor = Math.min(lastTickTime * maxStep, 0.5f);
            // Speed is eased with factor min(dt, 0.5); lastCameraSpeed is stored only, not used
            // for placement here.
            lastCameraSpeed = lastCameraSpeed * (1 - multFactor) + Engine.getLocalPlayer().speed * multFactor;

            // Feeds the eased angle, offset included, back into rotationAngle for
            // getCameraRotation callers.
            rotationAngle = lastCameraAngle;
            //FOV
            float targetFOV = 20 + nitroTime * 60;
            // With nitroTime at 0 the FOV is 20; it reaches the 70 cap at nitroTime ≈ 0.83.
            CGCamera.SetFOV(Math.min(targetFOV, 70));

            // Despite the variable name this is a follow distance: speed 8 gives 4 - 2 = 2 units,
            // and speeds above 14 push it below the 0.5 floor.
            targetFOV = 4 - Engine.getLocalPlayer().speed * 0.25f;
            multFactor = Math.min(lastTickTime * 1.5f, 0.5f);
            lastCameraDistance = lastCameraDistance * (1 - multFactor) + targetFOV * multFactor;
            // lastCameraDistance starts at 0, so the floor puts the first frame 0.5 units away and
            // the camera then eases outward.
            lastCameraDistance = Math.max(0.5f, lastCameraDistance);
            ////posicao camera
            CGCamera.m_fCameraX = tempVector[0] + lastCameraDistance * (float) Math.cos(Math.toRadians(lastCameraAngle));
            // Y was zeroed, so the eye is always at height 1.8 and looks down to the 0.9 target.
            CGCamera.m_fCameraY = (1 + tempVector[1]) + 0.8f;
            CGCamera.m_fCameraZ = tempVector[2] + lastCameraDistance * (float) Math.sin(Math.toRadians(lastCameraAngle));
            //posicao target
            CGCamera.m_fTargetX = tempVector[0];
            CGCamera.m_fTargetY = tempVector[1] + TPP_CAMERA_AT_OFFSET_Y;

            CGCamera.m_fTargetZ = tempVector[2];

            CGCamera.SetupCamera(OpenGLRenderer.GL);
        } else {
            rotationAngle += (Engine.getLocalPlayer().getRotation() - rotationAngle) / 3;
            CGCamera.m_fCameraX = tempVector[0] + TPP_CAMERA_OFFSET_X * (float) Math.cos(Math.toRadians(rotationAngle));
            CGCamera.m_fCameraY = 1 + tempVector[1];
            CGCamera.m_fCameraZ = tempVector[2] + TPP_CAMERA_OFFSET_X * (float) Math.sin(Math.toRadians(rotationAngle));
            CGCamera.m_fTargetX = tempVector[0];
            CGCamera.m_fTargetY = tempVector[1] + TPP_CAMERA_AT_OFFSET_Y;
            CGCamera.m_fTargetZ = tempVector[2];
            CGCamera.SetupCamera(OpenGLRenderer.GL);
        }
    }

    private static float getShakeFactor(float LRfactor) {
        return (LRfactor < 0.3f) ? 1 - LRfactor / 0.3f : (LRfactor > 0.7f) ? (LRfactor - 0.7f) / 0.3f : 0;
    }

    private static void fppCamerView() {
        Engine.getLocalPlayer().getPosition(tempVector);
        tempVector[1] = 0;
        // Moves a third of the gap per call, tied to the frame count rather than dt. The eye sits
        // 0.1 units from the kart along the eased angle at height 0.5 and looks horizontally at
        // the kart's centre.
        rotationAngle += (Engine.getLocalPlayer().getRotation() - rotationAngle) / 3;
        CGCamera.m_fCameraX = tempVector[0] + FPP_CAMERA_OFFSET_X * (float) Math.cos(Math.toRadians(rotationAngle));
        CGCamera.m_fCameraY = tempVector[1] + FPP_CAMERA_OFFSET_Y;
        CGCamera.m_fCameraZ = tempVector[2] + FPP_CAMERA_OFFSET_X * (float) Math.sin(Math.toRadians(rotationAngle));
        CGCamera.m_fTargetX = tempVector[0];
        CGCamera.m_fTargetY = tempVector[1] + FPP_CAMERA_AT_OFFSET_Y;
        CGCamera.m_fTargetZ = tempVector[2];
        CGCamera.SetupCamera(OpenGLRenderer.GL);
    }

    /**
     * Stores the normalized direction and eye position in the public static fields, then builds
     * the matrix as a translation by (from - at) post-multiplied by a look-at frame placed at the
     * target.
     */
    public static final void calcLookFromAt(MatrixF44 transform, float fromX, float fromY, float fromZ, float atX, float atY, float atZ) {
        dirX = atX - fromX;
        dirY = atY - fromY;
        dirZ = atZ - fromZ;
        //Olhando de onde camera vai Para onde ta olhando;

        posX = fromX;
        posY = fromY;
        posZ = fromZ;
        // normaliza a direcao (somente fazemos acamera olhar para frente)
        float len = (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        // If from equals at, len is 0 and the direction becomes NaN.
        dirX /= len;
        dirY /= len;
        dirZ /= len;

        // usa o ponto 0, y, 0 para o vetor "up"    
        transform.setIdentity();
        // The up vector is fixed to +Y, so a straight up or down direction gives calcLookAt a zero
        // side vector.
        transform.postTranslate(fromX - atX, fromY - atY, fromZ - atZ);
        calcLookAt(tempTrans, atX, atY, atZ, dirX, dirY, dirZ, 0, 1, 0);
        transform.postMultiply(tempTrans);
    }

    public static final void calcLookAt(MatrixF44 lookFromAtTransform, float a_posX, float a_posY, float a_posZ, float a_lookX, float a_lookY, float a_lookZ, float a_upX, float a_upY, float a_upZ) {
        // side = look × up. For look (0, 0, -1) and up (0, 1, 0) this is (1, 0, 0).
        float sideX = a_lookY * a_upZ - a_lookZ * a_upY;
        float sideY = a_lookZ * a_upX - a_lookX * a_upZ;
        float sideZ = a_lookX * a_upY - a_lookY * a_upX;

        // A zero-length cross product (look parallel to up) makes inv_len infinite and the matrix
        // NaN.
        float inv_len = 1.0f / (float) Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
        sideX *= inv_len;
        sideY *= inv_len;
        sideZ *= inv_len;

        // Columns are side, side × look (a re-orthogonalized up), and -look. In the example they
        // give (1,0,0), (0,1,0) and (0,0,1), the identity rotation. look is assumed to be unit
        // length already.
        sm_mtx[0] = sideX;
        sm_mtx[1] = sideY * a_lookZ - sideZ * a_lookY;
        sm_mtx[2] = -a_lookX;
        // The translation goes in elements 3, 7 and 11, the same slots getCameraPosition reads.
        sm_mtx[3] = a_posX;

        sm_mtx[4] = sideY;
        sm_mtx[5] = sideZ * a_lookX - sideX * a_lookZ;
        sm_mtx[6] = -a_lookY;
        sm_mtx[7] = a_posY;

        sm_mtx[8] = sideZ;
        sm_mtx[9] = sideX * a_lookY - sideY * a_lookX;
        sm_mtx[10] = -a_lookZ;
        sm_mtx[11] = a_posZ;

        sm_mtx[12] = 0;
        sm_mtx[13] = 0;
        sm_mtx[14] = 0;
        sm_mtx[15] = 1;

        lookFromAtTransform.set(sm_mtx);
    }
}
