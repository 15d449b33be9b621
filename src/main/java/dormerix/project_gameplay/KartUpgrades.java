package dormerix.project_gameplay;

/**
 * The upgrade steps of one kart, in the order they are bought.
 */
public class KartUpgrades {
	public Upgrade[] upgrades;

	public KartUpgrades(Upgrade[] upgrades) {
		this.upgrades = upgrades;
	}
}
