package dormerix.core;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The game's texts by key, read from a UTF-8 file of KEY=text lines grouped in [language]
 * sections. A text the chosen language lacks comes in English; a key with no text comes back as
 * itself.
 */
public class LanguagePack
{
	// Section names, in the order of Options.languageID. Lines before any section are English.
	private static final String[] LANGUAGES = { "en", "fr", "de", "it", "es", "pt", "pt_BR", "ru" };

	private final HashMap<String, String> m_English = new HashMap<String, String>();
	private final HashMap<String, String> m_Texts = new HashMap<String, String>();
	private int m_nLanguageID;

	/**
	 * Reads English and the languageID section. A missing file gives an empty pack.
	 */
	public static LanguagePack create(String path, int languageID)
	{
		LanguagePack lp = new LanguagePack();
		lp.m_nLanguageID = languageID;
		String lang = LANGUAGES[languageID];
		InputStream is = FileManager.OpenFile(path);
		if (is == null) return lp;
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String section = LANGUAGES[0];
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith("#")) continue;
				if (line.startsWith("["))
				{
					section = line.substring(1, line.indexOf(']'));
					continue;
				}
				int eq = line.indexOf('=');
				if (eq <= 0) continue;
				String key = line.substring(0, eq).trim();
				String text = Unescape(line.substring(eq + 1));
				if (section.equals(LANGUAGES[0])) lp.m_English.put(key, text);
				if (section.equals(lang)) lp.m_Texts.put(key, text);
			}
			in.close();
		} catch (IOException e)
		{
		}
		return lp;
	}
	/**
	 * "\n" in the file is the line break the font draws ('\r'); "\\" is a backslash.
	 */
	private static String Unescape(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length())
			{
				c = s.charAt(++i);
				if (c == 'n') c = '\r';
			}
			sb.append(c);
		}
		return sb.toString();
	}
	public String getTranslatedString(int lang, String key)
	{
		String text = lang == m_nLanguageID ? m_Texts.get(key) : null;
		if (text == null) text = m_English.get(key);
		return text != null ? text : key;
	}
}
