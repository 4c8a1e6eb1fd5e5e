/*
 * Builds a Swing panel that shows flash as nested regions, each sized by one of five sliders.
 * slider_flash splits flash into a BOOTPROT part and an application part. In each part, a second
 * slider splits a secure region from a non-secure one, and inside each secure region a third
 * slider splits off a callable region. Slider ranges and positions come from configuration symbols
 * read through TrustZoneUtils. updateData then sizes every region panel in proportion to its
 * slider and labels it with its byte size and a running hex offset. The constructor must configure
 * the sliders before updateData and register the listeners last.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;
import com.microchip.mh3.plugin.trustzone_manager.gui.memory.CustomMemoryPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class FlashMemory extends JPanel implements MemoryInterface
{
    /**
     * Its maximum is the BOOTPROT size in slider units, taken from slider_flash. Its value is the
     * boot non-secure part, and maximum minus value is the boot secure part.
     */
    public CustomSlider slider_flash_boot_controller;
    /**
     * Its maximum is the application size in slider units, which is slider_flash's value. Its
     * value is the application non-secure part, and maximum minus value is the application secure
     * part.
     */
    public CustomSlider slider_flash_application_controller;
    /**
     * Unlike the three sliders above, its value is the callable size itself, not a remainder. Its
     * range is set by setMinMaxForCallableSlider from the boot secure size.
     */
    public CustomSlider slider_flash_boot_secure_controller;
    public CustomSlider slider_flash_application_secure_controller;
    /**
     * Its maximum is the whole flash in base-granularity units and its value is the application
     * size, so BOOTPROT is maximum minus value.
     */
    public CustomSlider slider_flash;

    /**
     * updateFlashMemoryHeight resizes these containers, and their preferred heights become the
     * totals that their nested panels divide, so each container must be resized before its
     * children.
     */
    private JPanel jpanel_boot_secure, jpanel_application_secure, jpanel_boot, jpanel_application;

    private CustomMemoryPanel custom_memory_flash_boot_secure;
    private CustomMemoryPanel custom_memory_flash_boot_callable;
    private CustomMemoryPanel custom_memory_flash_boot_non_secure;

    private CustomMemoryPanel custom_memory_flash_application_secure;
    private CustomMemoryPanel custom_memory_flash_application_callable;
    private CustomMemoryPanel custom_memory_flash_application_non_Secure;


    MemoryController memoryController;

    JScrollPane jscrollpane_parent;

    /**
     * Bytes per unit of slider_flash. It divides the flash size in getFlashSize_Symbol and is
     * divided by each region's granularity to get that slider's factor.
     */
    public int nFlashBaseGranularity;

    /**
     * Width of the content panel; the outer panel is 40 pixels wider to leave room for its border.
     */
    int nFixedMemoryWidth = 350;

    public FlashMemory(MemoryController controller, JScrollPane scroll)
    {
        memoryController = controller;
        jscrollpane_parent = scroll;
        // Read once here. A symbol change after construction does not reach this field.
        nFlashBaseGranularity = (int) TrustZoneUtils.getSymbolParameterValue("IDAU_BOOTPROT_GRANULARITY");
        TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth + 40, 890);
        setBackground(Color.WHITE);
        // The title shows the flash size in readable units, e.g. 262144 bytes gives "FLASH (256.0
        // KB)".
        setBorder(getTitledBorderJPanel(" FLASH (" + memoryController.getMemoryInBytes(getFlashSize_Bytes()) + ")"));

        // Widgets must exist before the next calls touch them. The sliders are then configured and
        // given their initial values, and listeners are registered last, so positions set during
        // construction never reach them.
        createFlash();

        /*
         *  1. Set Min Max values
         *  2. Set Slider value
         *  3. Set Height as per values
         *  4. Update Label values
         *  5. Add Change Listner
         */

        //============== 1. Set Min Max values
        addFlashSliderObjecsInputs();

        //============== 2. Set Slider value
        //=============== 3. Set Height as per values
        //=============== 4. Update Label values
        updateData();

        //===============5. Add Change Listner
        addFlashSliderChangeListners();
    }

    private void createFlash()
    {
        // 115 is passed through to TopPannel as it stands.
        JPanel jpanel_memory_flash = new TopPannel(115);
        TrustZoneUtils.setPanelSize(jpanel_memory_flash, nFixedMemoryWidth, nFixedMemoryHeight);

        int topEmptySpace = 10;
        int bottomEmptySpace = 10;
        jpanel_memory_flash.setBorder(new EmptyBorder(topEmptySpace,20,bottomEmptySpace,20));
        
        // The main slider fills the panel height minus the 10-pixel top and bottom borders.
        // updateFlashMemoryHeight splits that preferred height between jpanel_boot and
        // jpanel_application.
        int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;

        slider_flash = new CustomSlider("BOOTPROT", "APPLICATION");
        // Keeps the slider's own preferred width and replaces only its height.
        slider_flash.setPreferredSize(new Dimension(slider_flash.getPreferredSize().width, nPrimarySliderHeight));
        slider_flash.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
        jpanel_memory_flash.add(slider_flash);

        jpanel_memory_flash.add(TrustZoneUtils.getEmptyHorizontalSpace(20));

        // This column holds the boot region above the application region, in flash order.
        JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();

        jpanel_boot = getBootPanel();
        jpanel_Temp_Y.add(jpanel_boot);

        jpanel_application = getApplicationPanel();
        jpanel_Temp_Y.add(jpanel_application);

        jpanel_memory_flash.add(jpanel_Temp_Y);

        add(jpanel_memory_flash, BorderLayout.CENTER);
    }

    //BOOT
    private JPanel getBootPanel()
    {
        // The boot region puts the BS/BNS slider on the left and a column on its right, with the
        // secure sub-panel above the non-secure panel.
        JPanel boot = getBorderLayoutGrayBorderPanel(1, 0, 1, 0);

        JPanel jpanel_X = returnXAxixLayoutPanel();

        slider_flash_boot_controller = new CustomSlider("BS", "BNS");
        jpanel_X.add(slider_flash_boot_controller);

        jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));

        //-------------------------
        JPanel jpanel_Y = returnYAxixLayoutPanel();

        jpanel_boot_secure = getBootSecureJPanel();
        jpanel_Y.add(jpanel_boot_secure);

        JPanel jpanel_X_1 = returnXAxixLayoutPanel();
        // The spacer matches this slider's width plus the 20-pixel gap. This lines the non-secure
        // panel up with the secure and callable panels, which sit after the nested callable slider
        // and its own 20-pixel gap, and it holds only while both sliders share one preferred
        // width.
        jpanel_X_1.add(TrustZoneUtils.getEmptyHorizontalSpace((slider_flash_boot_controller.getPreferredSize().width + 20)));

        custom_memory_flash_boot_non_secure = new CustomMemoryPanel(0, 2, 0, 2);
        custom_memory_flash_boot_non_secure.setBackground(color_Non_Secure, Color.white);
        jpanel_X_1.add(custom_memory_flash_boot_non_secure);
        jpanel_Y.add(jpanel_X_1);

        //================================================
        jpanel_X.add(jpanel_Y);

        //================================================
        boot.add(jpanel_X);
        return boot;
    }

    private JPanel getBootSecureJPanel()
    {
        // Only a bottom gray edge is drawn, because the enclosing boot panel already draws the top
        // edge.
        JPanel secure_boot = getBorderLayoutGrayBorderPanel(0, 0, 1, 0);

        JPanel jpanel_X = returnXAxixLayoutPanel();
        // The first label is empty because the secure-only side needs no name; the BNSC side is
        // the callable part.
        slider_flash_boot_secure_controller = new CustomSlider("", "BNSC");
        jpanel_X.add(slider_flash_boot_secure_controller);

        jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
        //===============================
        JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();

        // The callable slider sizes this panel by maximum minus value and the callable panel below
        // it by value.
        custom_memory_flash_boot_secure = new CustomMemoryPanel(1, 2, 0, 2);
        custom_memory_flash_boot_secure.setBackground(new Color(0, 127, 0), Color.white);
        jpanel_Temp_Y.add(custom_memory_flash_boot_secure);

        custom_memory_flash_boot_callable = new CustomMemoryPanel(0, 2, 0, 2);
        custom_memory_flash_boot_callable.setBackground(color_Secure, Color.BLACK);
        jpanel_Temp_Y.add(custom_memory_flash_boot_callable);

        jpanel_X.add(jpanel_Temp_Y);
        //====================================
        
        secure_boot.add(jpanel_X);
        return secure_boot;
    }

    private JPanel getApplicationPanel()
    {
        // This mirrors getBootPanel for the application region, with the AS/ANS slider and
        // matching alignment spacer.
        JPanel application = getBorderLayoutGrayBorderPanel(1, 0, 1, 0);

        JPanel jpanel_X = returnXAxixLayoutPanel();

        slider_flash_application_controller = new CustomSlider("AS", "ANS");
        jpanel_X.add(slider_flash_application_controller);

        jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));

        //=================================
        JPanel jpanel_Y = returnYAxixLayoutPanel();

        jpanel_application_secure = getApplicationSecureJPanel();
        jpanel_Y.add(jpanel_application_secure);

        JPanel jpanel_X_1 = returnXAxixLayoutPanel();
        // The offset is the slider width plus 20 pixels, so the non-secure panel aligns with the
        // application secure panels.
        jpanel_X_1.add(TrustZoneUtils.getEmptyHorizontalSpace((slider_flash_application_controller.getPreferredSize().width + 20)));

        custom_memory_flash_application_non_Secure = new CustomMemoryPanel(0, 2, 1, 2);
        custom_memory_flash_application_non_Secure.setBackground(color_Non_Secure, Color.white);
        jpanel_X_1.add(custom_memory_flash_application_non_Secure);
        
        jpanel_Y.add(jpanel_X_1);
        jpanel_X.add(jpanel_Y);
        //====================================
  
        application.add(jpanel_X);
        return application;
    }

    private JPanel getApplicationSecureJPanel()
    {
        // This mirrors getBootSecureJPanel, with the ANSC callable slider splitting secure-only
        // from callable.
        JPanel secure_application = getBorderLayoutGrayBorderPanel(0, 0, 1, 0);

        JPanel jpanel_X = returnXAxixLayoutPanel();

        slider_flash_application_secure_controller = new CustomSlider("", "ANSC");
        jpanel_X.add(slider_flash_application_secure_controller);

        jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));

        //+++++++++++++++++++++++++

        JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();
        // Sized by maximum minus value of slider_flash_application_secure_controller; the callable
        // panel after it is sized by value.
        custom_memory_flash_application_secure = new CustomMemoryPanel(0, 2, 0, 2);
        custom_memory_flash_application_secure.setBackground(new Color(0, 127, 0), Color.white);
        jpanel_Temp_Y.add(custom_memory_flash_application_secure);

        custom_memory_flash_application_callable = new CustomMemoryPanel(0, 2, 0, 2);
        custom_memory_flash_application_callable.setBackground(color_Secure, Color.BLACK);
        jpanel_Temp_Y.add(custom_memory_flash_application_callable);

        jpanel_X.add(jpanel_Temp_Y);
        //+++++++++++++++++++++++++++++++++
       
        secure_application.add(jpanel_X);
        return secure_application;
    }

    /**
     * Each slider gets its granularity factor, its two panels and its size symbol. The panels are
     * passed in the order updateFlashMemoryHeight uses them: first the one sized by maximum minus
     * value, then the one sized by value. This must run before updateData, so the sliders are
     * configured before values are placed.
     */
    private void addFlashSliderObjecsInputs()
    {
        // update min Max for flash slider
        int nGranularityFactor = 0;
        // The base granularity was read from this same symbol, so the factor here is base divided
        // by itself, which is 1.
        nGranularityFactor = memoryController.getGranularityFactor("IDAU_BOOTPROT_GRANULARITY", nFlashBaseGranularity);
        updateSliderCommonAPIS(slider_flash, nGranularityFactor, jpanel_boot, jpanel_application,
                "IDAU_BOOTPROT_SIZE");

        // An example: a base of 8192 and a BS granularity of 4096 give 2 steps per base unit.
        nGranularityFactor = memoryController.getGranularityFactor("IDAU_BS_GRANULARITY", nFlashBaseGranularity);
        updateSliderCommonAPIS(slider_flash_boot_controller, nGranularityFactor, jpanel_boot_secure,
                custom_memory_flash_boot_non_secure,
                "IDAU_BS_SIZE");

        nGranularityFactor = memoryController.getGranularityFactor("IDAU_AS_GRANULARITY", nFlashBaseGranularity);
        updateSliderCommonAPIS(slider_flash_application_controller, nGranularityFactor, jpanel_application_secure,
                custom_memory_flash_application_non_Secure,
                "IDAU_AS_SIZE");

        /////////////////////// -- CALLABLE SLIDERS //////////////////////////

        nGranularityFactor = memoryController.getGranularityFactor("IDAU_BNSC_GRANULARITY", nFlashBaseGranularity);
        // The callable sliders split the secure-only panel from the callable panel inside each
        // secure region.
        updateSliderCommonAPIS(slider_flash_boot_secure_controller, nGranularityFactor, custom_memory_flash_boot_secure,
                custom_memory_flash_boot_callable,
                "IDAU_BNSC_SIZE");

        nGranularityFactor = memoryController.getGranularityFactor("IDAU_ANSC_GRANULARITY", nFlashBaseGranularity);
        updateSliderCommonAPIS(slider_flash_application_secure_controller, nGranularityFactor, custom_memory_flash_application_secure,
                custom_memory_flash_application_callable,
                "IDAU_ANSC_SIZE");

    }

    /**
     * This runs at construction and again whenever the view needs refreshing. Ranges and positions
     * are set first because heights read slider values, and labels read the sliders' symbol hex
     * values after that.
     */
    @Override
    public void updateData()
    {
        // slider_flash is set before the nested sliders, because their maxima are read from its
        // new value.
        updateFlashSliderIntialValues();
        updateFlashMemoryHeight();
        updateFlashMemoryLabelValues();

    }

    /**
     * The main slider's preferred height is the total for the two top regions, and each child then
     * divides its parent's freshly set preferred height. For example, with slider_flash at maximum
     * 32 and value 24 and a height of 800, boot gets 8/32*800 = 200 and application gets 600.
     */
    private void updateFlashMemoryHeight()
    {

        memoryController.updateMemoryPanelSize(slider_flash, jpanel_boot, slider_flash.getPreferredSize().height);
        memoryController.updateMemoryPanelSize_1(slider_flash, jpanel_application, slider_flash.getPreferredSize().height);

        // Each of these statements depends on jpanel_boot and jpanel_application having been
        // resized just above.
        memoryController.updateMemoryPanelSize(slider_flash_boot_controller, jpanel_boot_secure, jpanel_boot.getPreferredSize().height);
        memoryController.updateMemoryPanelSize(slider_flash_application_controller, jpanel_application_secure, jpanel_application.getPreferredSize().height);

        //++++++++++++++++++++++++++++++++++++++
        memoryController.updateMemoryPanelSize(slider_flash_boot_secure_controller, custom_memory_flash_boot_secure, jpanel_boot_secure.getPreferredSize().height);
        // The callable panel takes value/maximum of the boot secure height, and the secure-only
        // panel above it takes the rest.
        memoryController.updateMemoryPanelSize_1(slider_flash_boot_secure_controller, custom_memory_flash_boot_callable, jpanel_boot_secure.getPreferredSize().height);
        //==========================

        //++++++++++++++++++++++++++++++++++++++
         memoryController.updateMemoryPanelSize_1(slider_flash_boot_controller, custom_memory_flash_boot_non_secure, jpanel_boot.getPreferredSize().height);
        //+++++++++++++++
        memoryController.updateMemoryPanelSize(slider_flash_application_secure_controller, custom_memory_flash_application_secure, jpanel_application_secure.getPreferredSize().height);
        // This follows the same pattern as boot: secure-only is maximum minus value and callable
        // is value, both out of the application secure height.
        memoryController.updateMemoryPanelSize_1(slider_flash_application_secure_controller, custom_memory_flash_application_callable, jpanel_application_secure.getPreferredSize().height);
        memoryController.updateMemoryPanelSize_1(slider_flash_application_controller, custom_memory_flash_application_non_Secure, jpanel_application.getPreferredSize().height);
        //====================
    }

    private void updateFlashSliderIntialValues()
    {
        // The order below is fixed, because each nested slider's range comes from a slider set
        // earlier in this method.
        int nSliderValue = 0;
        //========================================
        // flash
        //set Min Max
        slider_flash.setMinMax_Slider(0, getFlashSize_Symbol());

        //slider value
        nSliderValue = getBootProtectionSize_Symbol(slider_flash);
        // The value is stored inverted. With a maximum of 32 and a BOOTPROT symbol value of 4, the
        // slider sits at 28, which is the application size.
        slider_flash.setSliderValue((slider_flash.getMaximum() - nSliderValue));

        //========================================

        // flash boot
        //set Min Max
        slider_flash_boot_controller.setMinMax_Slider(0, getBootProtectionSize_Slider());
        //slider value
        nSliderValue = getBootSecureSize_Symbol(slider_flash_boot_controller);
        // The maximum is the BOOTPROT size from the slider_flash value set just above, e.g. 32 -
        // 28 = 4 units.
        slider_flash_boot_controller.setSliderValue((slider_flash_boot_controller.getMaximum() - nSliderValue));
        //========================================

        // flash application
        //set Min Max
        slider_flash_application_controller.setMinMax_Slider(0, getApplicationSize_Slider());
        //slider value
        nSliderValue = getApplicationSecureSize_Symbol(slider_flash_application_controller);
        // Its maximum equals slider_flash's value, so the application controller always spans
        // exactly the application part.
        slider_flash_application_controller.setSliderValue((slider_flash_application_controller.getMaximum() - nSliderValue));
        //========================================

        //========================================
        //======================== -- CALLABLE SLIDERS ===========================
        //========================================

        // flash Callable BS
        //set Min Max
        int nParentSliderValue = getBootSecureSize_Slider();
        // The parent is the boot secure size, which is the boot controller's maximum minus its
        // value after the line above.
        setMinMaxForCallableSlider(slider_flash_boot_secure_controller, nParentSliderValue);
        //slider value
        nSliderValue = getBootNonSecureCalalbleSize_Symbol(slider_flash_boot_secure_controller);
        // This value is not inverted, because this slider's value is the callable size.
        slider_flash_boot_secure_controller.setSliderValue(nSliderValue);
        //========================================

        // flash Callable AS
        //set Min Max
        nParentSliderValue = getApplicationSecureSize_Slider();
        setMinMaxForCallableSlider(slider_flash_application_secure_controller, nParentSliderValue);
        //slider value
        nSliderValue = getApplicationNonSecureCalalbleSize_Symbol(slider_flash_application_secure_controller);
        // The application callable slider is set like the boot one, with its value placed
        // directly.
        slider_flash_application_secure_controller.setSliderValue(nSliderValue);
        //========================================
    }

    /**
     * This sets a callable slider's range from its parent secure size. The parent is counted in
     * base units and is converted into callable steps, which are capped by the slider's
     * description array.
     */
    private void setMinMaxForCallableSlider(CustomSlider slider, int nParentSliderValue)
    {

        // The count of callable steps that fit in the parent, e.g. 4 units times a factor of 2
        // gives 8.
        int nCallableArrayLength = nParentSliderValue * slider.nGranularityFactor;
        
         // clamp to the last valid index of the description array
         int nMaxIndex = slider.symbol_description_array.length - 1;
        boolean isCalalbleMore = false;
        
         // The step count is capped at the last valid description index, so a description lookup
         // by slider value stays in the array.
         if(nCallableArrayLength > nMaxIndex){
            nCallableArrayLength = nMaxIndex;
            isCalalbleMore = true;
        }

        // Traced examples: a parent of 4 with a factor of 2 and 20 descriptions gives (0, 8, 8).
        // With only 6 descriptions the count is capped to 5 and the parent becomes 4 + 5 = 9,
        // giving (0, 9, 5). A parent of 0 gives (0, 0, 0).
        if (nParentSliderValue != 0)
        {
             if(isCalalbleMore)
                nParentSliderValue += nCallableArrayLength;
            else
                nParentSliderValue = nCallableArrayLength;
         }

        // The third argument is the possibly capped step count; its meaning is defined by
        // CustomSlider.
        slider.setMinMax_Slider(0, nParentSliderValue, nCallableArrayLength);
    }

    private void updateFlashMemoryLabelValues()
    {
        // nTotal accumulates region sizes in flash order, so each panel's display text is the hex
        // offset where that region ends. For example, BOOTPROT 0x8000, BS 0x4000 and BNSC 0x1000
        // give a secure region of 0x3000 ending at 0x3000, a callable region ending at 0x4000, and
        // a non-secure region ending at 0x8000.
        int nBytes = 0;
        int nTotal = 0;

        //========================
        nBytes = memoryController.showCalculatedMemoryValue(slider_flash_boot_controller.getSymbolHexFormatValue(), slider_flash_boot_secure_controller.getSymbolHexFormatValue());
        // The secure-only size is BS minus BNSC, because the callable part is carved out of the
        // secure region.
        custom_memory_flash_boot_secure.setLabelText(memoryController.getMemoryInBytes(nBytes));
        nTotal += nBytes;
        custom_memory_flash_boot_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));

        nBytes = memoryController.getHexFormatToInt(slider_flash_boot_secure_controller.getSymbolHexFormatValue());
        // The callable panel is labeled with the slider's symbol description rather than a
        // computed byte string.
        custom_memory_flash_boot_callable.setLabelText(slider_flash_boot_secure_controller.getSymbolDescritionValue());
        nTotal += nBytes;
        custom_memory_flash_boot_callable.setDisplayText(memoryController.getIntToHexFormat(nTotal));

         // Boot non-secure is BOOTPROT minus BS, so after this line nTotal equals the BOOTPROT
         // byte size.
         nBytes = memoryController.showCalculatedMemoryValue(slider_flash.getSymbolHexFormatValue(), slider_flash_boot_controller.getSymbolHexFormatValue());
        custom_memory_flash_boot_non_secure.setLabelText(memoryController.getMemoryInBytes(nBytes));
        nTotal += nBytes;
        custom_memory_flash_boot_non_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
        //=========================

        //========================
        nBytes = memoryController.showCalculatedMemoryValue(slider_flash_application_controller.getSymbolHexFormatValue(), slider_flash_application_secure_controller.getSymbolHexFormatValue());
        // Application secure-only is AS minus ANSC. Its offset continues from the end of the boot
        // region.
        custom_memory_flash_application_secure.setLabelText(memoryController.getMemoryInBytes(nBytes));
        nTotal += nBytes;
        custom_memory_flash_application_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));

        nBytes = memoryController.getHexFormatToInt(slider_flash_application_secure_controller.getSymbolHexFormatValue());
        // The callable panel takes its label from the ANSC slider's description, as on the boot
        // side.
        custom_memory_flash_application_callable.setLabelText(slider_flash_application_secure_controller.getSymbolDescritionValue());
        nTotal += nBytes;
        custom_memory_flash_application_callable.setDisplayText(memoryController.getIntToHexFormat(nTotal));

        // Application non-secure is the application size minus AS. After it, nTotal reaches the
        // full flash size, e.g. 0x40000.
        nBytes = memoryController.showCalculatedMemoryValue(getApplicationSizeHexFormat(), slider_flash_application_controller.getSymbolHexFormatValue());
        custom_memory_flash_application_non_Secure.setLabelText(memoryController.getMemoryInBytes(nBytes));
        nTotal += nBytes;
        custom_memory_flash_application_non_Secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
        //=========================
    }

    // SECTION FOR CHANGE LISTNERS =============================================
    private void addFlashSliderChangeListners()
    {
        // flash
        add_slider_Listner(this, jscrollpane_parent, memoryController, slider_flash);
        // flash boot
        add_slider_Listner(this, jscrollpane_parent, memoryController, slider_flash_boot_controller);
        // flash application
        add_slider_Listner(this, jscrollpane_parent, memoryController, slider_flash_application_controller);
        //================
        // flash Callable BS
        add_slider_Listner_1(this, jscrollpane_parent, memoryController, slider_flash_boot_secure_controller);
        // flash Callable AS
        add_slider_Listner_1(this, jscrollpane_parent, memoryController, slider_flash_application_secure_controller);
    }

    // SECTION FOR CHANGE LISTNERS =============================================
    //SECTION FOR GETTER METHODS ===============================================
    public String getApplicationSizeHexFormat()
    {
        // The application size is the flash size minus the BOOTPROT bytes from slider_flash's
        // symbol, as a hex string; for example, 0x40000 - 0x8000 gives 0x38000.
        return memoryController.getIntToHexFormat((getFlashSize_Bytes()
                - memoryController.getHexFormatToInt(slider_flash.getSymbolHexFormatValue())));
    }

    public int getFlashSize_Bytes()
    {
        // This is read from the symbol store on every call, so it reflects the current
        // configuration rather than a cached value.
        return (int) TrustZoneUtils.getSymbolParameterValue("DEVICE_FLASH_SIZE");
    }

    public int getFlashSize_Symbol()
    {
        // Integer division truncates, e.g. 262144 / 8192 = 32. A base granularity of 0 throws
        // ArithmeticException.
        return getFlashSize_Bytes() / nFlashBaseGranularity;
    }

    /**
     * All five *_Symbol getters return the same utility result for the slider passed in; only the
     * caller's choice of slider differs.
     */
    public int getBootProtectionSize_Symbol(CustomSlider slider_flash)
    {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_flash);
    }

    public int getBootSecureSize_Symbol(CustomSlider slider_boot)
    {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_boot);
    }

    public int getBootNonSecureCalalbleSize_Symbol(CustomSlider slider_boot_secure)
    {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_boot_secure);
    }

    public int getApplicationSecureSize_Symbol(CustomSlider slider_application)
    {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_application);
    }

    public int getApplicationNonSecureCalalbleSize_Symbol(CustomSlider slider_application_secure)
    {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_application_secure);
    }

    public int getApplicationSize_Slider()
    {
        // slider_flash's value counts application units, not BOOTPROT units.
        return slider_flash.getValue();
    }

    public int getBootProtectionSize_Slider()
    {
        // The BOOTPROT size is the remainder of slider_flash, e.g. 32 - 28 = 4.
        return slider_flash.getMaximum() - getApplicationSize_Slider();
    }

    public int getBootNonSecureSize_Slider()
    {
        return slider_flash_boot_controller.getValue();
    }

    public int getBootSecureSize_Slider()
    {
        // The boot secure size is the boot controller's remainder. It becomes the parent size for
        // the boot callable slider.
        return slider_flash_boot_controller.getMaximum() - getBootNonSecureSize_Slider();
    }

    public int getApplicationNonSecureSize_Slider()
    {
        return slider_flash_application_controller.getValue();
    }

    public int getApplicationSecureSize_Slider()
    {
        // The application secure size is the remainder of the application controller and the
        // parent size for the application callable slider.
        return slider_flash_application_controller.getMaximum() - getApplicationNonSecureSize_Slider();
    }

    public int getBootNonSecureCallableSize_Slider()
    {
        return slider_flash_boot_secure_controller.getValue();
    }

    public int getBoot_Only_SecureSize_Slider()
    {
        // The secure-only part of the boot secure region is what the callable value leaves of the
        // callable slider's maximum.
        return slider_flash_boot_secure_controller.getMaximum() - getBootNonSecureCallableSize_Slider();
    }

    public int getApplicationNonSecureCallableSize_Slider()
    {
        return slider_flash_application_secure_controller.getValue();
    }

    public int getApplication_Only_SecureSize_Slider()
    {
        // The secure-only part of the application secure region is the callable slider's maximum
        // minus its value.
        return slider_flash_application_secure_controller.getMaximum() - getApplicationNonSecureCallableSize_Slider();
    }
    //SECTION FOR GETTER METHODS ==============================================
}
