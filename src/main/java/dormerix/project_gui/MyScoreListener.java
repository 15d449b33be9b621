/*
 * Callback with a single method that receives a message string on success.
 */
package dormerix.project_gui;

public interface MyScoreListener{
	void onSucces(String message);
}
