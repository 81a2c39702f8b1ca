/*
 * The app's Application class.
 */
package velrato.android.virtuagym;

import velrato.android.common.CommonApplication;

public class Virtuagym extends CommonApplication {
}
