package dormerix.project_gameplay;

/**
 * The player's nick; a leading "`" marks text that still has to pass through encodeDynamicString.
 */
public class EditChampionshipsUserName {
	/**
	 * Null until CGUserCareer loads a stored nick or loadLanguages sets the default one.
	 */
	public static String playerNick = null;
}
