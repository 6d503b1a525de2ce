/*
 * A final class that implements the empty interface and holds no state or behavior.
 */
package image.scan.transformer.model.action.impl;

import image.scan.transformer.model.action.ActionListenerModel;

final public class ActionListenerModelImpl implements ActionListenerModel {

}
