/*
 * Implements AWT's Printable to render one component on a single page. print answers NO_SUCH_PAGE
 * for any page index above zero. Otherwise it moves the origin to the page's imageable area and
 * paints the component with double buffering switched off, then restores the previous flag.
 */
package image.scan.transformer.controller.printer.impl;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Prints a single component on one page.
 */
public final class ComponentPrintableImpl implements Printable {
    
    private final Component mComponent;
    
    public ComponentPrintableImpl(Component component){
        mComponent = component;
    }
    
    public int print( Graphics graphics, PageFormat pageFormat, int pageIndex ) {
        if(pageIndex > 0){
            return NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D)graphics;
        // Without this shift, drawing would start at the paper corner and could land in the
        // unprintable margin.
        g2d.translate( pageFormat.getImageableX(), pageFormat.getImageableY() );
        // With buffering off, a Swing component paints straight into the printer graphics instead
        // of an offscreen buffer; non-Swing components are left alone and report false.
        final boolean wasDoubleBuffered = disableDoubleBuffering( mComponent );
        mComponent.paint( g2d );
        restoreDoubleBuffering( mComponent, wasDoubleBuffered );
        
        return PAGE_EXISTS;
    }
    
    private boolean disableDoubleBuffering( Component component ) {
        if( !(component instanceof JComponent) )
            return false;
        final JComponent jComponent = (JComponent)component;
        final boolean doubleBuffered = jComponent.isDoubleBuffered();
        jComponent.setDoubleBuffered( false );
        return doubleBuffered;
    }

    /**
     * Restores the flag recorded by disableDoubleBuffering, so the component keeps its on-screen
     * buffering setting after printing.
     */
    private void restoreDoubleBuffering( Component component, boolean wasDoubleBuffered ) {
        if( component instanceof JComponent ) {
            final JComponent jComponent = (JComponent)component;
            jComponent.setDoubleBuffered( wasDoubleBuffered );
        }
    }

}
