/*
 * Drives a computer-controlled kart each frame: onUpdate steers toward a target point blended
 * between the left and right band points of the current navigation index, sets speed, moves along
 * its heading, and advances the index once that target is reached or passed. updateLRFactor picks
 * the blend. It moves sideways when the local player is close behind the bot's facing direction,
 * and eases back to the middle once no kart is near. serialize and deSerialize carry the
 * navigation state along with the base kart data.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Bot extends Kart {

	/**
	 * Target blend weights for leftRightFactor: the navigation target takes this weight of the
	 * left band point and the rest from the right one.
	 */
	public static final float LEFT = 0.3f;
	public static final float RIGHT = 0.7f;
	
	public int botId;
	
	Vector3D vecToNavi = new Vector3D();
	
	private final float MAXIMUM_TURN_ROTATION = 210; //degree per second
	private final float WAY_POINT_RADIUS = 4;
	private final float FINISH_SLOW_DOWN_FACTOR = 0.05f;	
	private final float TO_CLOSE_SLOW_DOWN_FACTOR = 1/100.0f;
	private final float TO_CLOSE_DISTANCE = 220;
	private final float MIN_DIST_TO_OVERTAKE = 500;
	private final float MIN_DISTANCE_TO_COMEBACK = 50;
	private float newLRfactor = 0.5f;
	private float turnFactor = 0.1f;
	
	/**
	 * Distance to the target on the previous frame; the huge value is a reset marker, so the first
	 * distance to a new target is always smaller.
	 */
	private float lastNavDistance = 100000000000.0f;
	
	public Bot() {
	}

	/**
	 * Sets both the current and the target blend, so updateLRFactor does not pull the value back
	 * until its own rules pick a new target.
	 */
	public void setPathLRFactor(float value) {
		leftRightFactor = value;
		
		newLRfactor = value;
	}

	public float getPathLRFactor() {
		return leftRightFactor;
	}
	
	public int getDamage(int damage) {
		//Bot is immune.
		return 0;
	}
	
	/**
	 * Returns the local player only when it lies behind the bot's heading (negative dot product
	 * with cos/sin of rotation) and its squared distance is under 500, about 22.4 units; otherwise
	 * null.
	 */
	private Kart getKartToOvertake() {
		
		float front = Float.MAX_VALUE;
		Kart player = null;
		
		Kart k = Engine.getLocalPlayer();
		
		float directionX = k.position[0] - position[0];
		float directionZ = k.position[2] - position[2];
		
		float playerDirectionX = (float) Math.cos(Math.toRadians(rotation));
		float playerDirectionZ = (float) Math.sin(Math.toRadians(rotation));
		
		float dirDotPlayerDir = directionX*playerDirectionX + directionZ*playerDirectionZ;
		float dist = directionX*directionX + directionZ*directionZ;
		if ( (dirDotPlayerDir < 0.0f) && (dist < front)) {
			front = dist;
			player = k;
		}
		
		if (front < MIN_DIST_TO_OVERTAKE) {
			return player;
		}
		return null;

	}
	
	@Override
	public void onNextTrack(int currentLap) {
		//Dont update minimal lap time for Bot!
	}
	
	/**
	 * Squared XZ distance to the nearest other kart, or Float.MAX_VALUE when the bot is the only
	 * player.
	 */
	private float getClosestKart(){
		float front = Float.MAX_VALUE;
		for (int i =0; i < Engine.players.size(); i++) {
			Kart k = (Kart)Engine.players.elementAt(i);
			if (k != this) {				
				float directionX = k.position[0] - position[0];
				float directionZ = k.position[2] - position[2];
				float dist = directionX*directionX + directionZ*directionZ;
				if (dist < front) {
					front = dist;
				}
			}
		}		
		return front;
	}
	
	private void updateLRFactor(float time) {
		Kart overtake = getKartToOvertake();
		if (overtake != null) {
			float newFactor = overtake.getLRFactor();
			if (newFactor < 0.4f) {
				newLRfactor = RIGHT;
			} else if (newFactor > 0.6f) {
				newLRfactor = LEFT;
			} else {
				if (leftRightFactor < 0.5f) {
					newLRfactor = LEFT;
				} else {
					newLRfactor = RIGHT;
				}
			}

			
			// At 20.4 per second, one 0.016 s frame moves the blend about 0.33, so a shift from
			// 0.5 to LEFT is done in one clamped step.
			turnFactor = 20.4f;
		} else {
			float front = getClosestKart();
			// Squared distance above 50 (about 7.1 units) sends the bot back to the middle at 0.2
			// per second; nearer than that, the previous target and rate stay.
			if (front > MIN_DISTANCE_TO_COMEBACK) {
				newLRfactor = 0.5f;
				turnFactor = 0.2f;
			}
			
		}
		
		//now interpolate
		if (leftRightFactor < newLRfactor) {
			leftRightFactor +=  turnFactor*time;
			if (leftRightFactor > newLRfactor) {
				leftRightFactor = newLRfactor;
			}
		} else if (leftRightFactor > newLRfactor) {
			leftRightFactor -=  turnFactor*time;
			if (leftRightFactor < newLRfactor) {
				leftRightFactor = newLRfactor;
			}
		}
		
		
	}
	
	/**
	 * For each kart other than the local player that is behind the heading within squared distance
	 * 220, speed changes by 0.01 per second. The bot itself gives a zero dot product and never
	 * counts.
	 */
	public void slowDownIfToClose(float time) {
		
		// adjust speed when another kart is close behind this bot
		for (int i =0; i < Engine.players.size(); i++) {
			Kart k = (Kart)Engine.players.elementAt(i);
			if (k != Engine.getLocalPlayer()) {
				
				float directionX = k.position[0] - position[0];
				float directionZ = k.position[2] - position[2];
				
				float playerDirectionX = (float) Math.cos(Math.toRadians(rotation));
				float playerDirectionZ = (float) Math.sin(Math.toRadians(rotation));
				
				float dirDotPlayerDir = directionX*playerDirectionX + directionZ*playerDirectionZ;
				
				float dist = directionX*directionX + directionZ*directionZ;

				if ( (dirDotPlayerDir < 0.0f) && (dist < TO_CLOSE_DISTANCE)) {
					speed += TO_CLOSE_SLOW_DOWN_FACTOR*time;
				}
			}
		}
		
	}
	
	@Override
	public void onUpdate(float time) {
		
		int numNaviPoints = Road.naviPoints.size();
		
		if (stopAfterCollision > 0) {
			stopAfterCollision -= time;
		} else {
			if (Engine.stopAndGo) {
				updateDistanceToNextTrack();
				
				updateLRFactor(time);
				slowDownIfToClose(time);
				
				// The index is incremented without bound below, so it is wrapped here before
				// indexing; index 0 of 20 points gives prevNavi 19.
				currentNaviPoint = currentNaviPoint%numNaviPoints;
				
				int prevNavi = (currentNaviPoint - 1 + numNaviPoints)%numNaviPoints;
				NavigationPoint prev = (NavigationPoint) Road.naviPoints.elementAt(prevNavi);
				this.setCurrentTrack(prev.trackID);

				NavigationPoint left = (NavigationPoint) Road.leftBandPoints.elementAt(currentNaviPoint);
				NavigationPoint right = (NavigationPoint) Road.rightBandPoints.elementAt(currentNaviPoint);	
				
				// interpolate
				float naviX = left.position[0]*leftRightFactor + right.position[0]*(1.0f - leftRightFactor);
				float naviZ = left.position[2]*leftRightFactor + right.position[2]*(1.0f - leftRightFactor);

				vecToNavi.set(naviX - position[0], 0, naviZ - position[2]);
				float distToNavi = vecToNavi.length();
				vecToNavi.normalize();
				
				//calculate direction and rotate
				float currDirX = (float) Math.cos(Math.toRadians(rotation));
				float currDirZ = (float) Math.sin(Math.toRadians(rotation));
				
				// Sine of the angle between the target direction and the heading; it scales the
				// turn (at most 210 degrees per second) and the tilt.
				float cross = vecToNavi.z*currDirX - vecToNavi.x*currDirZ;
				rotation -= MAXIMUM_TURN_ROTATION*time*cross;
				
				tiltAngle = -45*cross; //XXX hardcoded
				
				rotX = tiltAngle*2; //XXX hardcoded
				
				// Until the last lap ends, speed eases toward maxSpeed, braking by acceleration
				// per second above it and gaining 1.1 below it. After finishing, forward speed
				// drops to zero at once.
				if (numFinishedLaps < Engine.maxNumLaps) {
					if (speed > maxSpeed) {
						float currAcceleration = acceleration;
						if (stopAfterCollision <= 0.0f) {
							speed -= currAcceleration*time;
						}
					} else {
						float currAcceleration = 1.1f;
						if (stopAfterCollision <= 0.0f) {
							speed += currAcceleration*time;
						}
					}
				} else {
					if (speed != 0.0f) {
						if (speed > 0.0f) {
							speed = 0.0f;
						} else {
							speed += FINISH_SLOW_DOWN_FACTOR*time;
						}
					}
				}
				
				position[0] += 10.0f*time*speed*(float) Math.cos(Math.toRadians(rotation));
				position[2] += 10.0f*time*speed*(float) Math.sin(Math.toRadians(rotation));
				
				// A target is done within 4 units, or when the distance grew since the last frame
				// because it was passed.
				if (distToNavi < WAY_POINT_RADIUS) {
					//reached way point
					currentNaviPoint++;
					lastNavDistance = 100000000000.0f;
				} else if (distToNavi > lastNavDistance) {
					currentNaviPoint++;
					lastNavDistance = 100000000000.0f;
				} else {
					lastNavDistance = distToNavi;
				}
			}
		}
	}
	
	/**
	 * The type id 1 goes before the base data; deSerialize reads only what follows it, in the same
	 * order.
	 */
	@Override
	public void serialize(DataOutputStream dos) throws IOException {
		
		// object type id, written first
		dos.writeInt(1);
		
		serializeBase(dos);
		
		dos.writeInt(currentNaviPoint);
		
		dos.writeFloat(lastNavDistance);
		
	}
	
	@Override
	public void deSerialize(DataInputStream dis) throws IOException {
		
		deSerializeBase(dis);
		
		currentNaviPoint = dis.readInt();
		
		lastNavDistance = dis.readFloat();
		
	}
	
	@Override
	public boolean isVisible() {
		return Engine.gl.road.isTrackVisible(currentTrackID);
	}
	
	
}
