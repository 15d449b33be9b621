package dormerix.project_gameplay;

/**
 * One step of a kart upgrade: its cost and what it adds to power, handling and nitro. The last
 * two constructor arguments (always 1, and the step index) are read by nothing.
 */
public class Upgrade {
	public int cost;
	public float[] deltas;

	public Upgrade(int cost, float[] deltas, int amount, int level) {
		this.cost = cost;
		this.deltas = deltas;
	}
}
