package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Shows the title of an achievement in a band at the top of the screen for a few seconds after
 * it becomes completed.
 */
public class AchievementPopup {

	private static final int SHOW_TIME_MS = 3000;

	// Completion state already seen; null until the first step, which takes the loaded state.
	private static boolean[] m_bKnown = null;
	private static int m_nShown = -1;
	private static long m_nTimeLeft = 0;

	public static void Step() {
		if (m_bKnown == null) {
			m_bKnown = new boolean[CGAchievements.NUM_ACHIEVEMENTS];
			for (int i = 0; i < m_bKnown.length; i++)
				m_bKnown[i] = CGAchievements.isAchievementCompleted(i);
		}

		for (int i = 0; i < m_bKnown.length; i++) {
			boolean done = CGAchievements.isAchievementCompleted(i);
			if (done && !m_bKnown[i]) {
				// One at a time: another new one waits until this one is gone.
				if (m_nShown >= 0)
					continue;
				m_nShown = i;
				m_nTimeLeft = SHOW_TIME_MS;
				CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false);
			}
			m_bKnown[i] = done;
		}

		if (m_nShown < 0)
			return;

		CGFont font = ApplicationData.getFontByID(0);
		font.SetSize(30.0f);
		int h = font.GetHeight() * 2;
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, h, 0.0f, 0.0f, 0.0f, 0.7f);
		font.RenderString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_" + m_nShown),
				ApplicationData.screenWidth / 2.0f, h / 2.0f, Graphic2D.HCENTER | Graphic2D.VCENTER);

		m_nTimeLeft -= ApplicationData.m_deltaTime;
		if (m_nTimeLeft <= 0)
			m_nShown = -1;
	}
}
