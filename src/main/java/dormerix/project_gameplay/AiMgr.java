/*
 * Adjusts the top speed of every computer-driven kart from its place and distance relative to the
 * local player. onUpdate runs think on each call; think works out the player's rank and passes the
 * gap to a target rank into changeAi, which loops over Engine.players, skips the local player and
 * casts every other entry to Bot. Speeds on karts are negative numbers, so getMaxSpeed and the
 * changeAi variants negate values to work with positive magnitudes and negate again before
 * setMaxSpeed. The difficulty level indexes three-entry tables and must stay between 0 and 2.
 */
package dormerix.project_gameplay;

import dormerix.project_gui.SelectDificultyLevel;

public class AiMgr
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static AiMgr instance;

    /**
     * Target rank, lowered to players.size() - 1 when fewer karts race.
     */
    private static final int DESIRED_POSITION = 6;
    private static final float UPDATE_PERIOD = 3;

    public static AiMgr	getInstance()
    {

        if(instance == null)
        {
            instance = new AiMgr();
        }
        return instance;
    }

    private float timeAccu;

    public void restart()
    {
        timeAccu = 0;
    }

    /**
     * The accumulator is zero again when the method returns, and think runs on every call.
     */
    public void  onUpdate(float tick)
    {
        timeAccu += tick;
        timeAccu = 0;

        think();
    }


    private void think()
    {
        // One-based rank; if the local player is absent indexOf gives -1 and the rank becomes 0.
        int playerPos = Engine.players.indexOf(Engine.getLocalPlayer())+1;
		// Example: with 4 players, min(6, 3) gives 3.
		int desiredPos = Math.min(DESIRED_POSITION, Engine.players.size() - 1);

        int diff = desiredPos - playerPos;
        changeAi(diff);
    }

    /**
     * Zero-based index, unlike the one-based rank in think; changeAi compares only values from
     * this method.
     */
    private int getKartPos(Kart kart)
    {
        return Engine.players.indexOf(kart);
    }
    /**
     * Returns the negated top speed for the current career kart's power.
     */
    private float getMaxSpeed()
    {
        CareerKart careerKart = Career.getKart(Career.currentKart);
		float humanKartPower = careerKart.power;
        float momentum = careerKart.momentum;
        float maxSpeed = -Career.getTopSpeed(humanKartPower);
        return maxSpeed;

    }
    /**
     * Uses the positive magnitude of the top speed; karts earlier in the list than the player
     * count as ahead of it.
     */
    private void changeAi(float diff)
    {
        float maxSpeed = -getMaxSpeed();
        float playerSpeed = -Engine.getLocalPlayer().speed;
        int playerPos = getKartPos(Engine.getLocalPlayer());
		for(int i = 0; i < Engine.players.size(); i++)
        {
            Kart kart = (Kart)Engine.players.elementAt(i);
			if(kart == Engine.getLocalPlayer())
				continue;
			
			// Squared distance in the XZ plane.
			float distance = getDistance(kart);
            Bot bot = (Bot)kart;
			
			float[] maxBackSpeedTable = {-0.6f, 0.0f, 0.0f};
			float[] playerFactorTable = {1.5f, 1.3f, 1.2f};
			// Example: botId 2 with 4 players gives 0.5.
			float bot_id_factor = ((float)bot.botId/Engine.players.size());
			// Example: level 0, maxSpeed 10, factor 0.5: back speed -0.6 + 10 - 0.75 = 8.65, and
			// forward speed -0.7 + 10 - 0.75 = 8.55.
			float maxBackSpeed = maxBackSpeedTable[SelectDificultyLevel.dificultyLevel] + maxSpeed - playerFactorTable[SelectDificultyLevel.dificultyLevel]*bot_id_factor;
            float forwardMaxSpeed = new float[]{-0.7f, -0.5f, -0.3f}[SelectDificultyLevel.dificultyLevel] + maxSpeed - playerFactorTable[SelectDificultyLevel.dificultyLevel]*bot_id_factor;
            float mmspeed = 0;
            if(getKartPos(kart) < playerPos)
            {
                // Distance is squared, so 3000 is compared in squared units; 9000 gives a factor
                // of 2 and lowers that kart's speed by 2.
                float distanceFactor = (distance - 3000) / 3000 ;
                if(distanceFactor < 0) // close enough: no slowdown
                    distanceFactor = 0;

                    mmspeed = forwardMaxSpeed + 0.1f - distanceFactor ;
            }
            else
            {
                  mmspeed = maxBackSpeed;
            }
            
            // Floor of maxSpeed/4 minus maxSpeed/8 times the bot factor; 10 with factor 0.5 gives
            // 2.5 - 0.625 = 1.875.
            mmspeed = Math.max(maxSpeed/8 + maxSpeed/8 - (maxSpeed / 8 )* bot_id_factor, mmspeed);// lower bound for the speed
			
            // Capped at 1.1 times the top speed, then negated back to the kart's sign.
            kart.setMaxSpeed(-Math.min(1.1f*maxSpeed, mmspeed));
        }

    }

	/**
	 * Forward speed drops by 0.3 per botId; for karts ahead, botId 2 at squared distance 5000
	 * gives (5000 - 3000 + 400) / 2000 - 0.5 = 0.7 of slowdown.
	 */
	private void changeAi3(float diff)
    {
        float maxSpeed = -getMaxSpeed();
        float playerSpeed = -Engine.getLocalPlayer().speed;
        int playerPos = getKartPos(Engine.getLocalPlayer());
		for(int i = 0; i < Engine.players.size(); i++)
        {
            Kart kart = (Kart)Engine.players.elementAt(i);
			if(kart == Engine.getLocalPlayer())
				continue;
			
			float distance = getDistance(kart);
            Bot bot = (Bot)kart;
			
            float forwardMaxSpeed = maxSpeed - bot.botId * 0.3f;
            float mmspeed = 0;
            if(getKartPos(kart) < playerPos)
			{
				float distanceFactor = (distance - 3000 + bot.botId * 200) / 2000 - 0.5f;
				if(distanceFactor < 0) // close enough: no slowdown
					distanceFactor = 0;
                    mmspeed = playerSpeed * 0 + forwardMaxSpeed * 1 + 0.1f - distanceFactor;
			}
            else
			{
				float distanceFactor = Math.min(distance / 1000, 1);
				mmspeed = forwardMaxSpeed + 0.2f;
            }
            mmspeed = Math.max(maxSpeed/8, mmspeed);
			
            kart.setMaxSpeed(-Math.min(1.1f*maxSpeed, mmspeed));
        }

    }

    /**
     * Works in negative units, so Math.max picks the slower value; every bot ends clamped between
     * maxSpeed + botId*0.01 and maxSpeed/4 + botId*0.01.
     */
    private void changeAi2(float diff)
    {
        float up = diff;
        float maxSpeed = getMaxSpeed();
        int playerPos = getKartPos(Engine.getLocalPlayer());
		for(int i = 0; i < Engine.players.size(); i++)
        {
            Kart kart = (Kart)Engine.players.elementAt(i);
			if(kart == Engine.getLocalPlayer())
				continue;
			
            Bot bot = (Bot)kart;
            float mmspeed = Math.min(Engine.getLocalPlayer().speed, maxSpeed / 4) + bot.botId * 0.01f - 1 * up;
            mmspeed = Math.max(mmspeed, 0.5f + maxSpeed);
            if(playerPos < getKartPos(kart))
            {
                mmspeed = Math.min(Engine.getLocalPlayer().speed - 0.1f, maxSpeed / 4);
            }
            kart.setMaxSpeed(mmspeed);
            if(kart.getMaxSpeed() < maxSpeed + bot.botId*0.01f )
                kart.setMaxSpeed(maxSpeed + bot.botId*0.01f );
            if(kart.getMaxSpeed() > maxSpeed / 4 + bot.botId*0.01f )
                kart.setMaxSpeed(maxSpeed / 4 + bot.botId*0.01f );
        }
		
    }

    public void onPlayerHitObstacle()
    {
    }


    /**
     * Smallest squared XZ distance from the player to another kart, or Float.MAX_VALUE when there
     * are none.
     */
    private float getClosestKart()
    {
        float closestDistance = Float.MAX_VALUE;
        for(int i = 0; i < Engine.players.size(); i++)
        {
            Kart kart = (Kart)Engine.players.elementAt(i);
			if(kart == Engine.getLocalPlayer())
				continue;
            float x = kart.position[0] - Engine.getLocalPlayer().position[0];
            float z = kart.position[2] - Engine.getLocalPlayer().position[2];
            float dist = x*x + z*z;
            if(dist < closestDistance)
                closestDistance = dist;

        }

        return closestDistance;
    }


    /**
     * Squared XZ distance from the kart to the navigation point with that index.
     */
    float distToNavPoint(Kart kart, int navPoint)
    {
        NavigationPoint np =(NavigationPoint) Road.naviPoints.elementAt(navPoint);
        float x = kart.position[0] - np.position[0];
        float z = kart.position[2] - np.position[2];
        return x*x + z*z;
    }

    private float getDistance(Kart kart)
    {
        float x = kart.position[0] - Engine.getLocalPlayer().position[0];
        float z = kart.position[2] - Engine.getLocalPlayer().position[2];
        return x*x + z*z;
    }

    /**
     * On the same point it returns the squared direct distance; otherwise it adds the squared
     * lengths of segments between the lower and higher point. Example: points 3 and 6 add segments
     * 3-4 and 4-5.
     */
    private float getDistance2(Kart kart)
    {
        int botPoint = kart.currentNaviPoint;
        int playerPoint = Engine.getLocalPlayer().currentNaviPoint;
        float dist = 0;
        if( botPoint == playerPoint)
        {
            float x = kart.position[0] - Engine.getLocalPlayer().position[0];
            float z = kart.position[2] - Engine.getLocalPlayer().position[2];
            dist = x*x + z*z;
        }
        else
        {
            int start, end;
            if( playerPoint > botPoint)
            {
                start = botPoint;
            }
            else
            {
                start = playerPoint;
            }

            if( playerPoint > botPoint)
            {
                end = playerPoint;
            }
            else
            {
                end = botPoint;
            }

            for(int index = start; index < end - 1; index++)
            {
                NavigationPoint from = (NavigationPoint) Road.naviPoints.elementAt(index);
                NavigationPoint to = (NavigationPoint) Road.naviPoints.elementAt(index+1);
                float x = to.position[0] - from.position[0];
                float z = to.position[2] - from.position[2];
                dist += x*x + z*z;
            }
        }
        
        return dist;
    }

}
