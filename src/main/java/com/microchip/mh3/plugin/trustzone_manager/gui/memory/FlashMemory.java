/*
 * Draws the device flash as a Swing panel of nested regions, each sized by a slider. A primary
 * slider splits flash into a boot-protected region and an application region. In each region a
 * start slider splits secure from non-secure, and a callable slider splits secure-only from
 * non-secure callable. The constructor reads symbol values through TrustZoneUtils, builds the
 * panels, hides sliders whose size symbol is absent and binds each slider to its two panels and
 * size symbol. It then calls updateData once and only then attaches listeners. updateData sets
 * slider ranges from parent to child, then resizes panels, then rewrites labels.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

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
	 * Public sliders, one per split point. The ranges of the four sub-sliders are derived from the
	 * current value of their parent slider.
	 */
	public CustomSlider sliderFlashBootController;
	public CustomSlider sliderFlashApplicationController;
	public CustomSlider sliderFlashBootSecureController;
	public CustomSlider sliderFlashApplicationSecureController;
	public CustomSlider sliderFlash;
	
	/**
	 * Blank panels, hidden at creation, that take the place of a sub-slider when its size symbol
	 * is absent so the column width stays the same.
	 */
	private JPanel dummyJPanelBootSliderReplacement;
	private JPanel dummyJPanelBootSecureSliderReplacement;
	private JPanel dummyJPanelApplicationSliderReplacement;
	private JPanel dummyJPanelApplicationSecureSliderReplacement;

	private JPanel jpanelBootSecure;
	private JPanel jpanelApplicationSecure;
	private JPanel jpanelBoot;
	private JPanel jpanelApplication;
	
	private CustomMemoryPanel customMemoryFlashBootSecure;
	private CustomMemoryPanel customMemoryFlashBootCallable;
	private CustomMemoryPanel customMemoryFlashBootNonSecure;
	
	private CustomMemoryPanel customMemoryFlashApplicationSecure;
	private CustomMemoryPanel customMemoryFlashApplicationCallable;
	private CustomMemoryPanel customMemoryFlashApplicationNonSecure;
	
	MemoryController memoryController;
	JScrollPane jscrollpaneParent;
	/**
	 * Base divisor that turns a byte count into a slider step. It is read once in the constructor,
	 * so later symbol changes are not picked up.
	 */
	public int nFlashBaseGranularity;
	
	/**
	 * The width starts at 300 and the constructor adds the hex label width to it, so memory panels
	 * can only be created after that sum is made.
	 */
	int nFixedMemoryWidth = 300;
	int nFixedHexDisplayWidth = 0;
	
	public FlashMemory(MemoryController controller, JScrollPane scroll)
	{
		memoryController = controller;
		jscrollpaneParent = scroll;
		// The symbol value is cast from Object to int, so it must be an Integer. A null value
		// throws NullPointerException and any other type throws ClassCastException.
		nFlashBaseGranularity = (int)TrustZoneUtils.getSymbolParameterValue("IDAU_BOOTPROT_GRANULARITY");
		int nFlashSize = getFlashSize_Bytes();
		
		// The width is measured on the hex text of the whole flash size, the longest address any
		// label shows, so every cumulative address label fits.
		nFixedHexDisplayWidth = TrustZoneUtils.getMaxDisplayWidth(memoryController.getIntToHexFormat(nFlashSize));
		nFixedMemoryWidth += nFixedHexDisplayWidth;
		
		TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth+40, 890);
		setBackground(Color.WHITE);
		setBorder(TrustZoneUtils.getTitledBorderJPanel(" FLASH (" + memoryController.getMemoryInBytes(nFlashSize) + ")"));
		
		//Actual flash implementation starts here
		createFlash();
		// Must run after createFlash because it hides components built there. It must also run
		// before addSliderListners, which only wires sliders that are still visible.
		setSliderVisibilityBasedSymbolStatus();
		addFlashSliderObjecsInputs();
		
		// The first fill of ranges, sizes and labels happens before any listener exists, so it
		// does not go through listener code.
		updateData();
		
		addSliderListners();
	}
	
	private void createFlash()
	{
		JPanel jpanel_memory_flash = new TopPanel(115);
		
		TrustZoneUtils.setPanelSize(jpanel_memory_flash, nFixedMemoryWidth, nFixedMemoryHeight);
		int topEmptySpace = 10;
		int bottomEmptySpace = 10;
		jpanel_memory_flash.setBorder(new EmptyBorder(topEmptySpace,20,bottomEmptySpace,20));
		
		// The primary slider fills the inner height that remains after the top and bottom empty
		// borders.
		int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;
		
		//boot end slider
		sliderFlash = new CustomSlider("BOOTPROT", "APPLICATION");
		// Only the height is forced; the slider keeps its own preferred width.
		sliderFlash.setPreferredSize(new Dimension(sliderFlash.getPreferredSize().width, nPrimarySliderHeight));
		
		sliderFlash.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
		
		jpanel_memory_flash.add(sliderFlash);
		jpanel_memory_flash.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		
		// A vertical column holding the boot region above the application region, to the right of
		// the primary slider.
		JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();
		
		jpanelBoot = getBootPanel();
		jpanel_Temp_Y.add(jpanelBoot);
		
		jpanelApplication = getApplicationPanel();
		jpanel_Temp_Y.add(jpanelApplication);
		
		jpanel_memory_flash.add(jpanel_Temp_Y);
		
		add(jpanel_memory_flash, BorderLayout.CENTER);
	}
	
	//Refactor it to return list if you want to add more memory modules in future
	private JPanel getBootPanel()
	{
		JPanel boot = getBorderLayoutGrayBorderPanel(1, 0, 1, 0);
		
		JPanel jpanel_X = returnXAxixLayoutPanel();
		
		//boot start slider
		sliderFlashBootController = new CustomSlider("BS", "BNS");
		jpanel_X.add(sliderFlashBootController);
		
		dummyJPanelBootSliderReplacement = getDummyJPanelToReplaceSliderRegion(sliderFlashBootController);
		jpanel_X.add(dummyJPanelBootSliderReplacement);
		
		jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		
		JPanel jpanel_Y = returnYAxixLayoutPanel();
		
		//Secure 
		jpanelBootSecure = getBootSecureJPanel();
		jpanel_Y.add(jpanelBootSecure);
		
		//Adding Non Secure Heading
		JPanel jpanel_X_nonSecure = returnXAxixLayoutPanel();
		// The gap equals the slider width plus 20, matching the slider and 20-pixel gap inside the
		// secure block. This lines the non-secure panel up under the secure and callable panels.
		jpanel_X_nonSecure.add(TrustZoneUtils.getEmptyHorizontalSpace(sliderFlashBootController.getPreferredSize().width + 20));
		
		customMemoryFlashBootNonSecure = new CustomMemoryPanel(0, 2, 0,
				2, 0, nFixedHexDisplayWidth);
		customMemoryFlashBootNonSecure.setBackground(colorNonSecure,Color.white);
		jpanel_X_nonSecure.add(customMemoryFlashBootNonSecure);
		
		jpanel_Y.add(jpanel_X_nonSecure);
		
		jpanel_X.add(jpanel_Y);
		
		boot.add(jpanel_X);
		
		return boot;
	}

	//Refactor it to return list if you want to add more memory modules in future
	private JPanel getBootSecureJPanel()
	{
		// The secure block nests one level deeper: the callable slider sits beside a column with
		// the secure-only panel over the callable panel.
		JPanel secure_boot = getBorderLayoutGrayBorderPanel(0, 0, 1, 0);
		
		JPanel jpanel_X = returnXAxixLayoutPanel();
		
		//boot callable slider
		sliderFlashBootSecureController = new CustomSlider("", "BNSC");
		jpanel_X.add(sliderFlashBootSecureController);

		dummyJPanelBootSecureSliderReplacement = getDummyJPanelToReplaceSliderRegion(sliderFlashBootSecureController);
		jpanel_X.add(dummyJPanelBootSecureSliderReplacement);
		
		jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		
		JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();
		
		//Adding Secure Heading
		customMemoryFlashBootSecure = new CustomMemoryPanel(1, 2,
				0, 2, 0, nFixedHexDisplayWidth);
		customMemoryFlashBootSecure.setBackground(new Color(0,127,0), Color.white);
		jpanel_Temp_Y.add(customMemoryFlashBootSecure);

		//Adding Callable Heading
		customMemoryFlashBootCallable = new CustomMemoryPanel(0, 2, 0,
				2, 0, nFixedHexDisplayWidth);
		customMemoryFlashBootCallable.setBackground(colorSecure,Color.BLACK);
		jpanel_Temp_Y.add(customMemoryFlashBootCallable);
		
		jpanel_X.add(jpanel_Temp_Y);
		
		secure_boot.add(jpanel_X);
		
		return secure_boot;
	}
	
	//Refactor it to return list if you want to add more memory modules in future
	private JPanel getApplicationPanel()
	{
		// Same layout as the boot region, using the application start and callable sliders.
		JPanel application = getBorderLayoutGrayBorderPanel(1, 0, 1, 0);
		
		JPanel jpanel_X = returnXAxixLayoutPanel();
		
		//application start slider
		sliderFlashApplicationController = new CustomSlider("AS", "ANS");
		jpanel_X.add(sliderFlashApplicationController);
		
		dummyJPanelApplicationSliderReplacement = getDummyJPanelToReplaceSliderRegion(sliderFlashApplicationController);
		jpanel_X.add(dummyJPanelApplicationSliderReplacement);
		
		jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		
		JPanel jpanel_Y = returnYAxixLayoutPanel();
		
		//Secure 
		jpanelApplicationSecure = getApplicationSecureJPanel();
		jpanel_Y.add(jpanelApplicationSecure);

		//Adding Non Secure Heading
		JPanel jpanel_X_nonSecure = returnXAxixLayoutPanel();
		jpanel_X_nonSecure.add(TrustZoneUtils.getEmptyHorizontalSpace(sliderFlashApplicationController.getPreferredSize().width + 20));
		
		customMemoryFlashApplicationNonSecure = new CustomMemoryPanel(0, 2,
				1, 2, 0, nFixedHexDisplayWidth);
		customMemoryFlashApplicationNonSecure.setBackground(colorNonSecure,Color.white);
		jpanel_X_nonSecure.add(customMemoryFlashApplicationNonSecure);
		
		jpanel_Y.add(jpanel_X_nonSecure);
		
		jpanel_X.add(jpanel_Y);
		
		application.add(jpanel_X);
		
		return application;
	}
	
	//Refactor it to return list if you want to add more memory modules in future
	private JPanel getApplicationSecureJPanel()
	{
		// Mirrors getBootSecureJPanel for the application region.
		JPanel secure_application = getBorderLayoutGrayBorderPanel(0, 0, 1, 0);
		
		JPanel jpanel_X = returnXAxixLayoutPanel();
		
		//application callable slider
		sliderFlashApplicationSecureController = new CustomSlider("", "ANSC");
		jpanel_X.add(sliderFlashApplicationSecureController);

		dummyJPanelApplicationSecureSliderReplacement = getDummyJPanelToReplaceSliderRegion(sliderFlashApplicationSecureController);
		jpanel_X.add(dummyJPanelApplicationSecureSliderReplacement);
		
		jpanel_X.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		
		JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();
		
		//Secure
		customMemoryFlashApplicationSecure = new CustomMemoryPanel(0, 2,
				0, 2, 0, nFixedHexDisplayWidth);
		customMemoryFlashApplicationSecure.setBackground(new Color(0,127,0), Color.white);
		jpanel_Temp_Y.add(customMemoryFlashApplicationSecure);

		//Callable
		customMemoryFlashApplicationCallable = new CustomMemoryPanel(0, 2,
				0, 2, 0, nFixedHexDisplayWidth);
		customMemoryFlashApplicationCallable.setBackground(colorSecure,Color.BLACK);
		jpanel_Temp_Y.add(customMemoryFlashApplicationCallable);
		
		jpanel_X.add(jpanel_Temp_Y);
		
		secure_application.add(jpanel_X);
		
		return secure_application;
	}
	
	/**
	 * These four lookups return null when a size symbol is absent, and
	 * setSliderVisibilityBasedSymbolStatus hides the matching slider in that case.
	 */
	private Object getBootSecureSymbolStatus()
	{
		return TrustZoneUtils.getSymbolParameterValue("IDAU_BS_SIZE");
	}

	private Object getApplicationSecureSymbolStatus()
	{
		return TrustZoneUtils.getSymbolParameterValue("IDAU_AS_SIZE");
	}

	private Object getBootNonSecureCallableSymbolStatus()
	{
		return TrustZoneUtils.getSymbolParameterValue("IDAU_BNSC_SIZE");
	}

	private Object getApplicationNonSecureCallableSymbolStatus()
	{
		return TrustZoneUtils.getSymbolParameterValue("IDAU_ANSC_SIZE");
	}

	/**
	 * Binds each slider to a granularity factor relative to the base granularity, the panel above
	 * and below its split, and the symbol it edits. The primary slider divides jpanelBoot from
	 * jpanelApplication. Each start slider divides its secure block from its non-secure panel, and
	 * each callable slider divides secure-only from callable.
	 */
	private void addFlashSliderObjecsInputs()
	{
		int nGranularityFactor = 0; 
		
		nGranularityFactor = memoryController.getGranularityFactor("IDAU_BOOTPROT_GRANULARITY", nFlashBaseGranularity);
		updateSliderCommonAPIS(sliderFlash, nGranularityFactor, jpanelBoot, jpanelApplication,"IDAU_BOOTPROT_SIZE");
		
		nGranularityFactor = memoryController.getGranularityFactor("IDAU_BS_GRANULARITY", nFlashBaseGranularity);
		updateSliderCommonAPIS(sliderFlashBootController, nGranularityFactor, jpanelBootSecure,
				customMemoryFlashBootNonSecure,"IDAU_BS_SIZE");
		
		nGranularityFactor = memoryController.getGranularityFactor("IDAU_AS_GRANULARITY", nFlashBaseGranularity);
		updateSliderCommonAPIS(sliderFlashApplicationController, nGranularityFactor, jpanelApplicationSecure,
				customMemoryFlashApplicationNonSecure,"IDAU_AS_SIZE");
		
		nGranularityFactor = memoryController.getGranularityFactor("IDAU_BNSC_GRANULARITY", nFlashBaseGranularity);
		updateSliderCommonAPIS(sliderFlashBootSecureController, nGranularityFactor, customMemoryFlashBootSecure,
				customMemoryFlashBootCallable,"IDAU_BNSC_SIZE");
		
		nGranularityFactor = memoryController.getGranularityFactor("IDAU_ANSC_GRANULARITY", nFlashBaseGranularity);
		updateSliderCommonAPIS(sliderFlashApplicationSecureController, nGranularityFactor,
				customMemoryFlashApplicationSecure, customMemoryFlashApplicationCallable,"IDAU_ANSC_SIZE");
	}
	
	@Override
	public void updateData() 
	{
		// Order matters: panel heights and labels are computed from slider values, so the ranges
		// and values must be set first.
		updateFlashSliderIntialValues();
		updateFlashMemoryHeight();
		updateFlashMemoryLabelValues();
	}
	
	/**
	 * Parent heights are set before children read them. For example, jpanelBoot is resized from
	 * the primary slider before its height is used for jpanelBootSecure and the boot non-secure
	 * panel. The plain call sizes the panel above a split and the _1 call sizes the panel below
	 * it.
	 */
	private void updateFlashMemoryHeight()
	{
		memoryController.updateMemoryPanelSize(sliderFlash, jpanelBoot, sliderFlash.getPreferredSize().height);
		memoryController.updateMemoryPanelSize_1(sliderFlash, jpanelApplication, sliderFlash.getPreferredSize().height);
		
		memoryController.updateMemoryPanelSize(sliderFlashBootController, jpanelBootSecure, jpanelBoot.getPreferredSize().height);
		memoryController.updateMemoryPanelSize(sliderFlashApplicationController, jpanelApplicationSecure, jpanelApplication.getPreferredSize().height);
		
		memoryController.updateMemoryPanelSize(sliderFlashBootSecureController, customMemoryFlashBootSecure, 
				jpanelBootSecure.getPreferredSize().height);
		memoryController.updateMemoryPanelSize_1(sliderFlashBootSecureController, customMemoryFlashBootCallable, 
				jpanelBootSecure.getPreferredSize().height);
		
		memoryController.updateMemoryPanelSize_1(sliderFlashBootController, customMemoryFlashBootNonSecure, 
				jpanelBoot.getPreferredSize().height);
		
		memoryController.updateMemoryPanelSize(sliderFlashApplicationSecureController, customMemoryFlashApplicationSecure,
				jpanelApplicationSecure.getPreferredSize().height);
		memoryController.updateMemoryPanelSize_1(sliderFlashApplicationSecureController, customMemoryFlashApplicationCallable,
				jpanelApplicationSecure.getPreferredSize().height);

		memoryController.updateMemoryPanelSize_1(sliderFlashApplicationController, customMemoryFlashApplicationNonSecure,
				jpanelApplication.getPreferredSize().height);
	}
		
	private void updateFlashSliderIntialValues()
	{
		// The primary range is the flash size in base-granularity steps. It must be set first
		// because both start sliders take their maximum from the primary slider's value.
		sliderFlash.setMinMax_Slider(0, getFlashSize_Symbol());
		setSliderValue_UpperValueSymbolType(sliderFlash, getValidSilderSymbolValue(sliderFlash));
		
		// The boot maximum is the primary maximum minus its value, and the application maximum is
		// the value itself. With a maximum of 1024 and a value of 1000, boot gets 24 steps and
		// application gets 1000.
		sliderFlashBootController.setMinMax_Slider(0, getBootProtectionSize_Slider());
		setSliderValue_UpperValueSymbolType(sliderFlashBootController, getValidSilderSymbolValue(sliderFlashBootController));
		
		sliderFlashApplicationController.setMinMax_Slider(0, getApplicationSize_Slider());
		setSliderValue_UpperValueSymbolType(sliderFlashApplicationController, getValidSilderSymbolValue(sliderFlashApplicationController));
		
		// Each callable slider's range comes from the secure size of its start slider, so the
		// start sliders must be set before this point.
		int nParentSliderValue = getBootSecureSize_Slider();
		setMinMaxForCallableSlider(sliderFlashBootSecureController, nParentSliderValue);
		setSliderValue_LowerValueSymbolType(sliderFlashBootSecureController, getValidSilderSymbolValue(sliderFlashBootSecureController));
		
		nParentSliderValue = getApplicationSecureSize_Slider();
		setMinMaxForCallableSlider(sliderFlashApplicationSecureController, nParentSliderValue);
		setSliderValue_LowerValueSymbolType(sliderFlashApplicationSecureController, 
				getValidSilderSymbolValue(sliderFlashApplicationSecureController));
	}
	
	/**
	 * Scales the parent's secure step count by this slider's granularity factor and caps it at the
	 * last index of symbolDescriptionArray. It passes both the resulting maximum and the array
	 * length to the slider.
	 */
	private void setMinMaxForCallableSlider(CustomSlider slider, int nParentSliderValue)
	{
		// Example: parent 4 and factor 2 give 8.
		int nCallableArrayLength = nParentSliderValue * slider.nGranularityFactor;
		
		int nMaxIndex = slider.symbolDescriptionArray.length-1;
		boolean isCalalbleMore = false;

		// With a last index of 4, the 8 is capped to 4 and flagged. With a last index of 9, it
		// stays 8.
		if (nCallableArrayLength > nMaxIndex)
		{
			nCallableArrayLength = nMaxIndex;
			isCalalbleMore = true;
		}
		
		// A parent of 0 leaves the maximum at 0 whatever the array size, so the callable slider
		// cannot move.
		if (nParentSliderValue != 0)
		{
			if (isCalalbleMore)
			{
				// In the capped case the maximum becomes parent plus the capped index. Parent 4
				// with a capped value of 4 gives 8.
				nParentSliderValue += nCallableArrayLength;
			}
			else
			{
				nParentSliderValue = nCallableArrayLength;
			}
		}

		slider.setMinMax_Slider(0, nParentSliderValue, nCallableArrayLength);
	}
	
	/**
	 * Walks the six panels in display order: boot secure, boot callable, boot non-secure, then the
	 * same three for application. Each panel gets its own size as a label and the running byte
	 * total nTotal as hex, the offset where that panel ends.
	 */
	private void updateFlashMemoryLabelValues()
	{
		int nBytes = 0;
		int nTotal = 0;

		//Boot Secure
		nBytes = memoryController.showCalculatedMemoryValue(getSymbolHex_BootSlider(), 
				sliderFlashBootSecureController.getSymbolHexFormatValue());
		customMemoryFlashBootSecure.setLabelText(memoryController.getMemoryInBytes(nBytes));
		// Example: a boot secure size of 0x2000 shows 0x2000, and a following callable size of
		// 0x400 shows 0x2400.
		nTotal += nBytes;
		customMemoryFlashBootSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
		
		//Boot_Only Callable
		nBytes = memoryController.getHexFormatToInt(sliderFlashBootSecureController.getSymbolHexFormatValue());
		// The callable label uses the slider's symbol description instead of a byte count
		// formatted by the controller.
		customMemoryFlashBootCallable.setLabelText(sliderFlashBootSecureController.getSymbolDescritionValue());
		nTotal += nBytes;
		customMemoryFlashBootCallable.setDisplayText(memoryController.getIntToHexFormat(nTotal));
		
		//Boot NON secure
		nBytes = memoryController.showCalculatedMemoryValue(sliderFlash.getSymbolHexFormatValue(), getSymbolHex_BootSlider());
		customMemoryFlashBootNonSecure.setLabelText(memoryController.getMemoryInBytes(nBytes));
		nTotal += nBytes;
		customMemoryFlashBootNonSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));

		//Application Secure
		nBytes = memoryController.showCalculatedMemoryValue(getSymbolHex_ApplicationSlider(), 
				sliderFlashApplicationSecureController.getSymbolHexFormatValue());
		customMemoryFlashApplicationSecure.setLabelText(memoryController.getMemoryInBytes(nBytes));
		nTotal += nBytes;
		customMemoryFlashApplicationSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
		
		//ApplicationCallable
		nBytes = memoryController.getHexFormatToInt(sliderFlashApplicationSecureController.getSymbolHexFormatValue());
		customMemoryFlashApplicationCallable.setLabelText(sliderFlashApplicationSecureController.getSymbolDescritionValue());
		nTotal += nBytes;
		customMemoryFlashApplicationCallable.setDisplayText(memoryController.getIntToHexFormat(nTotal));
		
		//ApplicationNon-Secure
		nBytes = memoryController.showCalculatedMemoryValue(getApplicationSizeHexFormat(), getSymbolHex_ApplicationSlider());
		customMemoryFlashApplicationNonSecure.setLabelText(memoryController.getMemoryInBytes(nBytes));
		nTotal += nBytes;
		customMemoryFlashApplicationNonSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
	}
	
	private void setSliderVisibilityBasedSymbolStatus()
	{		
		if (getBootSecureSymbolStatus() == null)
		{
			sliderFlashBootController.setVisible(false);
			customMemoryFlashBootNonSecure.setVisible(false);
			dummyJPanelBootSliderReplacement.setVisible(true);
		}
		
		if (getApplicationSecureSymbolStatus() == null)
		{
			sliderFlashApplicationController.setVisible(false);
			customMemoryFlashApplicationNonSecure.setVisible(false);
			dummyJPanelApplicationSliderReplacement.setVisible(true);
		}

		if (getBootNonSecureCallableSymbolStatus() == null)
		{
			sliderFlashBootSecureController.setVisible(false);
			customMemoryFlashBootCallable.setVisible(false);
			dummyJPanelBootSecureSliderReplacement.setVisible(true);
		}
		
		if (getApplicationNonSecureCallableSymbolStatus() == null)
		{
			sliderFlashApplicationSecureController.setVisible(false);
			customMemoryFlashApplicationCallable.setVisible(false);
			dummyJPanelApplicationSecureSliderReplacement.setVisible(true);
		}
	}
	
	private void addSliderListners()
	{
		// The primary slider always gets a listener. Each sub-slider gets one only if it survived
		// the symbol check, and callable sliders use the _1 variant.
		add_slider_Listener(this, jscrollpaneParent, memoryController, sliderFlash);
		
		if (sliderFlashBootController.isVisible())
		{
			add_slider_Listener(this, jscrollpaneParent, memoryController, sliderFlashBootController);
		}

		if (sliderFlashApplicationController.isVisible())
		{
			add_slider_Listener(this, jscrollpaneParent, memoryController, sliderFlashApplicationController);
		}

		if (sliderFlashBootSecureController.isVisible())
		{
			add_slider_Listener_1(this, jscrollpaneParent, memoryController, sliderFlashBootSecureController);
		}
		
		if (sliderFlashApplicationSecureController.isVisible())
		{
			add_slider_Listener_1(this, jscrollpaneParent, memoryController, sliderFlashApplicationSecureController);
		}
	}
	
	/**
	 * Application bytes are the flash size minus the primary slider's byte value. With 0x40000 of
	 * flash and 0x8000 for boot protection, this gives 0x38000.
	 */
	public String getApplicationSizeHexFormat()
	{
		return memoryController.getIntToHexFormat(getFlashSize_Bytes() - 
				memoryController.getHexFormatToInt(sliderFlash.getSymbolHexFormatValue()));
	}

	public int getFlashSize_Bytes()
	{
		// The same Integer cast rule as the constructor applies: a null or non-Integer symbol
		// value throws.
		return (int)TrustZoneUtils.getSymbolParameterValue("DEVICE_FLASH_SIZE");
	}
	
	//get Flash end symbol value
	public int getFlashSize_Symbol()
	{
		// Integer division, so a flash size that is not a multiple of the granularity loses the
		// remainder. A granularity of 0 throws ArithmeticException.
		return getFlashSize_Bytes()/nFlashBaseGranularity;
	}
	
	public int getApplicationSize_Slider() //There is no application start slider so get end slider value
	{
		return sliderFlash.getValue();
	}

	//BootProt Max- value
	public int getBootProtectionSize_Slider() 
	{
		// These getters pair up per slider: the value gives the lower region and the maximum minus
		// the value gives the upper region.
		return sliderFlash.getMaximum() - getApplicationSize_Slider();
	}
	
	// START SLIDER VALUE
	public int getBootNonSecureSize_Slider()
	{
		return sliderFlashBootController.getValue();
	}
	
	// END SLIDER VALUE
	public int getBootSecureSize_Slider()
	{
		return sliderFlashBootController.getMaximum() - getBootNonSecureSize_Slider();
	}

	// START SLIDER VALUE
	public int getApplicationNonSecureSize_Slider()
	{
		return sliderFlashApplicationController.getValue();
	}
	
	// END SLIDER VALUE
	public int getApplicationSecureSize_Slider()
	{
		return sliderFlashApplicationController.getMaximum() - getApplicationNonSecureSize_Slider();
	}

	// START SLIDER VALUE
	public int getBootNonSecureCallableSize_Slider()
	{
		return sliderFlashBootSecureController.getValue();
	}
	
	// END SLIDER VALUE - MAX Value
	public int getBoot_Only_SecureSize_Slider() 
	{
		return sliderFlashBootSecureController.getMaximum() - getBootNonSecureCallableSize_Slider();
	}
	
	// START SLIDER VALUE
	public int getApplicationNonSecureCallableSize_Slider()
	{
		return sliderFlashApplicationSecureController.getValue();
	}
	
	// END SLIDER VALUE - MAX Value
	public int getApplication_Only_SecureSize_Slider() 
	{
		return sliderFlashApplicationSecureController.getMaximum() - getApplicationNonSecureCallableSize_Slider();
	}
	
	//If slider is invisible then add dummy panel to replace slider of same size and white background
	private JPanel getDummyJPanelToReplaceSliderRegion(CustomSlider slider)
	{
		// Created hidden with the slider's current preferred size. It only becomes visible when
		// setSliderVisibilityBasedSymbolStatus hides the slider.
		JPanel dummy_JPanel = new JPanel();
		dummy_JPanel.setPreferredSize(slider.getPreferredSize());
		dummy_JPanel.setBackground(Color.WHITE);
		dummy_JPanel.setVisible(false);
		
		return dummy_JPanel;
	}

	private String getSymbolHex_BootSlider()
	{
		// When the boot slider is hidden, this falls back to the primary slider's value, so boot
		// secure spans the whole boot-protected region.
		if (sliderFlashBootController.isVisible())
		{
			return sliderFlashBootController.getSymbolHexFormatValue();
		}
		else
		{
			return sliderFlash.getSymbolHexFormatValue();
		}
	}

	private String getSymbolHex_ApplicationSlider()
	{
		if (sliderFlashApplicationController.isVisible())
		{
			return sliderFlashApplicationController.getSymbolHexFormatValue();
		}
		else
		{
			// When the application slider is hidden, this falls back to the whole application
			// size, so application secure spans that region.
			return getApplicationSizeHexFormat();
		}
	}
}
