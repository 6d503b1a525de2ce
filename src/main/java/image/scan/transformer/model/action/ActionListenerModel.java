/*
 * Declares an empty interface with no methods, so implementers take on no contract.
 */
package image.scan.transformer.model.action;

public interface ActionListenerModel {

}
