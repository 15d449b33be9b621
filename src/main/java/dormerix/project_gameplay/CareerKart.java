package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A player's jet ski in the career: its stats (the 0..1 blends that Career.getTopSpeed and the
 * other getters map) and the upgrades applied to it. The two boost arguments are read by nothing.
 */
public class CareerKart {

	public float power;
	public float momentum;
	public float handling;
	public float nitro;

	/**
	 * Per upgrade type (0 power, 1 handling, 2 nitro) the index of the last upgrade applied, -1 for none.
	 */
	public int[] upgradeLevels = { -1, -1, -1 };

	public CareerKart(float power, float handling, float nitro, float boost_per, float boost_drop) {
		this.power = power;
		this.handling = handling;
		this.nitro = nitro;
		// Acceleration follows nitro: the vehicle screen shows nitro as the acceleration bar.
		this.momentum = nitro;
	}

	/**
	 * Adds the upgrade's deltas to power, handling and nitro (and so to acceleration).
	 */
	public void applyUpgrade(Upgrade upgrade) {
		power += upgrade.deltas[0];
		handling += upgrade.deltas[1];
		nitro += upgrade.deltas[2];
		momentum += upgrade.deltas[2];
	}

	/**
	 * Number of nitro upgrades applied, 0..4.
	 */
	public int getNitroLevel() {
		return upgradeLevels[2] + 1;
	}

	/**
	 * Number of handling upgrades applied, 0..4.
	 */
	public int getHandlingLevel() {
		return upgradeLevels[1] + 1;
	}

	public void serialize(DataOutputStream dos) throws IOException {
		dos.writeFloat(power);
		dos.writeFloat(momentum);
		dos.writeFloat(handling);
		dos.writeFloat(nitro);
		for (int i = 0; i < upgradeLevels.length; i++)
			dos.writeInt(upgradeLevels[i]);
	}

	public void deSerialize(DataInputStream dis) throws IOException {
		power = dis.readFloat();
		momentum = dis.readFloat();
		handling = dis.readFloat();
		nitro = dis.readFloat();
		for (int i = 0; i < upgradeLevels.length; i++)
			upgradeLevels[i] = dis.readInt();
	}
}
