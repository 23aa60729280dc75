/*
 * Renders stack frames as a tab-indented tree, one frame per entry, with a branch glyph marking
 * each frame's position.
 */
package app.core;

public class DefaultStackTraceFormatter implements StackTraceFormatter {

	@Override
	public String format(StackTraceElement[] aStackTraces) {
		StackTraceElement[] stackTraces = aStackTraces;
		StringBuilder log = new StringBuilder(256);
		int i = 0;
		// Null or empty input yields null, not an empty string.
		if (stackTraces == null || stackTraces.length == 0) {
			return null;
		}
		if (stackTraces.length == 1) {
			return "\t─ " + stackTraces[0].toString();
		}
		int size = stackTraces.length;
		while (i < size) {
			if (i != size - 1) {
				log.append("\t├ ");
				log.append(stackTraces[i].toString());
				// AppConfig.configValue is appended only between frames, so the last frame gets no
				// trailing separator.
				log.append(AppConfig.configValue);
			} else {
				log.append("\t└ ");
				log.append(stackTraces[i].toString());
			}
			i += 1;
		}
		return log.toString();
	}
}
