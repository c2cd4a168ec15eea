/*
 * Builds and runs a JavaFX popup in which one product line is set up before it goes on a ticket:
 * ingredients to leave out, supplements taken one to three times, items chosen from the product's
 * plats (each with its own ingredients and supplements), a fixed discount, a free note and a
 * quantity. init must run first. It reads the product's data through DataLogicSales, lays every
 * heading and choice button out on GridPane pages of at most 64 cells, and wires each button's
 * handler. The handlers edit the three choice lists received from the caller in place and keep
 * priceSell, the unit price with extras, in step. Terminer checks the limits and closes the stage,
 * and the caller then reads everything back through getResult.
 */
package com.telvozo.controllers;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.ProductTicket;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.ThumbNailBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import javax.swing.JFrame;

/**
 * One instance serves one popup. Its fields are the state shared by all handlers created in init:
 * the three choice lists, the running priceSell, and a layout cursor (column, row, index) that
 * every placement step reads and then advances. Because the cursor is shared, the order in which
 * init builds its blocks is the order in which the cells appear on screen.
 */
public class popUpOptionControllerNew  {
    
       /**
        * Injected from the FXML view. label_Pro receives the product name in init.
        */
       @FXML
       Label label_Pro;
       @FXML
       Label label_price;
       /**
        * Shows the quantity; printMultiply rewrites it after every change.
        */
       @FXML
       Label quantity_label;
       @FXML
       GridPane pane_option;  
       
    //variables globales
    private Object[] result;
    /**
     * Chosen supplements, one OptionItemOrder per option, plat and item. Entries of the main
     * product carry carte id and product id -1. This is the same list object the caller passed to
     * init, so every edit made here is visible to the caller.
     */
    private List<OptionItemOrder> listChoiceSupplement;
    /**
     * Excluded ingredients, as the list passed to init. Each entry is one "Sans" choice keyed by
     * carte id, product id and ingredient id. Main-product entries use -1 for both ids.
     */
    private List<ItemOrderInfo> listChoiceIngredient;
    /**
     * Items chosen from the plats, one ProductTicket per selected item. The item buttons look
     * entries up by product id only.
     */
    private List<ProductTicket> listProducts;
    /**
     * Both are set to null by init. While they are null, the main product's choices are keyed with
     * id -1 in the handlers below.
     */
    private CarteOrderInfo currentCarte;
    private ProductInfoExt currentProduct;
    private ThumbNailBuilder tnbbutton;
    private AppView m_App;
    /**
     * Data access object taken from m_App in init. Terminer uses it again to look up the group of
     * each chosen option.
     */
    private DataLogicSales dlSales;
    /**
     * Number of units on the line. priceSell is per unit, so the total shown on the confirm button
     * is priceSell times quantity.
     */
    private double quantity;
    private Stage stage;
    /**
     * The product's supplement groups, its ingredients and its plats. Each is read once in init by
     * product id and drives one block of the layout.
     */
    private List<SupplementInfo> options;
    private List<SupplementItemInfo> ingredients;
    private List<CarteOrderInfo> plats;
    @FXML
    GridPane grid_main;
    @FXML
    GridPane grid_discount;
    @FXML
    GridPane grid_comment;
    @FXML
    TextArea note;
    @FXML
    Button discount5;
    @FXML
    Button discount10;
    @FXML
    Button discount15;
    @FXML
    Button discount20;
    @FXML
    Button discount50;
    @FXML
    Button offert;
    @FXML
    Button button_close;
    @FXML
    Button btn_previous;
    @FXML
    Button next_btn;
    /**
     * Unit price including paid extras. It starts at the price passed to init, and every
     * supplement tap and plat item toggle adds or subtracts a delta from it. Entries stored with
     * price 0 by a long press leave it unchanged.
     */
    private double priceSell;
    /**
     * Percentage chosen in the discount grid: 0 for none, 5, 10, 15, 20 or 50, or 100 for the
     * offert button. It is only stored and returned, and never applied to priceSell.
     */
    private double discountValue;
    /**
     * Note text. Terminer reads it from the text area; until then it holds the note passed to
     * init.
     */
    private String noteValue;
    /**
     * Outcome of Terminer's checks. valid goes to slot 7 of getResult, and close sets it to false.
     * validMin, validMax and validMaxPlat decide which notifications appear after a failed check.
     */
    private boolean valid;
    private boolean validMax;
    private boolean validMin;
    private boolean validMaxPlat;
    /**
     * Name of the view now in grid_main: "options", "promo" or "comments". loadPromo and
     * loadComment use it to toggle back, and next and previous act only while it is "options".
     */
    private String lastView;
    /**
     * True when the product has at least one ingredient, option group or plat, so that an options
     * page exists to return to.
     */
    private boolean callOptions;
    /**
     * Time of the latest press on any supplement button and the hold length measured at release. A
     * hold of 1000 ms or more counts as a long press.
     */
    private Date pressedTime;
    private long timeClicked;
    /**
     * Column count of a full page. With the fixed 8 rows set in init, this gives the 64 cells per
     * page used to split NumberTotalOption.
     */
    private static int maxColonne=8;
    private static int minColonne=14;
    /**
     * Sizes derived from the screen in init. widthOptions and heightOption form the area that is
     * divided among a page's columns and rows.
     */
    private double widthPopUp;
    private double heightPopUp;
    private double widthOptions;
    private double heightOption;
    /**
     * Placement cursor: the next free cell and the page it belongs to. Cells fill down a column
     * first, then move to the next column, then on to the next page.
     */
    private int column;
    private int row;
    private int index;
    /**
     * Cell count worked out in init before any cell is placed; it is used only to size the pages.
     */
    private int NumberTotalOption;
    /**
     * Number of pages, and the index of the page now shown. next and previous keep page within 0
     * to numberPage-1.
     */
    private int numberPage; 
    private int number;
    private int page;
    /**
     * Per-page layout, all indexed by page number: the grid, the cell width and height, and the
     * column and row counts.
     */
    private GridPane[] panes;
    private double[] widthBtns;
    private double[] heightBtns;
    private int[] numberColumns;
    private int[] numberRows;
    /**
     * Summary of all current choices, rebuilt by printName after every toggle.
     */
    @FXML
    Label label_option;
     
    
    
     /**
      * Sets the popup up for one product. It must be called once, after FXML injection and before
      * the stage is used. listOptions, listIngredients and listItems carry earlier choices;
      * buttons that match them open already selected, and those lists are then changed in place.
      * price becomes priceSell as given, and the prices of earlier choices are not added to it
      * again, because the handlers only add or subtract deltas. Any BasicException from the data
      * reads stops the build at the catch at the end.
      */
     public void init(double quantity,int productID,double price, String nameProduct,Stage stage,AppView m_App,
                     double width,List<OptionItemOrder>listOptions,List<ItemOrderInfo>listIngredients,List<ProductTicket> listItems,double discountVal,String noteVal ){
        try {
            number=0;
            // The popup takes 90% of the screen width and the screen height less 100; the option
            // area then takes 85% and 90% of those. For example, a 1920x1080 screen gives a
            // 1728x980 popup and a 1468.8x882 option area.
            widthPopUp =  AppVarUtils.getScreenDimension().getWidth()*0.9;
            heightPopUp= AppVarUtils.getScreenDimension().getHeight()-100;
            //Bouton suivant
            Image imageNext= new Image(getClass().getResourceAsStream("/com/telvozo/images/1rightarrow.png"));
            next_btn.setGraphic(new ImageView(imageNext));
            //Bouton précédent 
            Image imagebPrevious= new Image(getClass().getResourceAsStream("/com/telvozo/images/1leftarrow.png"));
            btn_previous.setGraphic(new ImageView(imagebPrevious));
            widthOptions=widthPopUp*0.85;
            heightOption=heightPopUp*0.9;
            result=new Object[8];
            discountValue=discountVal;
            // Marks the preset discount. The button that matches discountVal gets
            // btn_discount_selected and the other five get btn_order. Only 0, 5, 10, 15, 20, 50
            // and 100 match a branch, so any other value leaves all six buttons without either
            // class. The load methods later test for these classes before changing them.
            if(discountValue==0){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==5){
               discount5.getStyleClass().add("btn_discount_selected");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==10){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_discount_selected");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==15){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_discount_selected");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==20){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_discount_selected");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==50){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_discount_selected");
               offert.getStyleClass().add("btn_order");
            }
            if(discountValue==100){
               discount5.getStyleClass().add("btn_order");
               discount10.getStyleClass().add("btn_order");
               discount15.getStyleClass().add("btn_order");
               discount20.getStyleClass().add("btn_order");
               discount50.getStyleClass().add("btn_order");
               offert.getStyleClass().add("btn_discount_selected");
            }
            // A null note leaves the text area as the FXML loaded it.
            noteValue=noteVal;
            if(noteValue!=null){
               note.setText(noteValue);
            }
            currentCarte=null;
            currentProduct=null;
            // The caller's lists are kept by reference, not copied, so every toggle below changes
            // them directly. Cancelling through close does not undo those changes.
            this.listChoiceSupplement=listOptions;
            this.listChoiceIngredient=listIngredients;
            this.listProducts=listItems;
            tnbbutton=new ThumbNailBuilder(48,48,"com/telvozo/images/package.png");
            this.quantity=quantity;
            this.m_App=m_App;
            this.priceSell=price;
            this.stage=stage;
            // The DataLogicSales bean is looked up by class name on the application view, and
            // every later read goes through it.
            dlSales = (DataLogicSales) this.m_App.getBean("com.telvozo.pos.forms.DataLogicSales");
            // Each of these reads can throw BasicException, which ends init at the catch with the
            // popup only partly built.
            this.ingredients=dlSales.getIngredientsByProducts(productID);
            this.options=dlSales.getSupplementsByProduct(productID);
            this.plats=dlSales.getCartesByItem(productID);
            // Counts cells before any are laid out: one per ingredient, a fixed 1 for the
            // ingredients heading, and one heading per option group and per plat. The fixed 1 is
            // counted even when there are no ingredients, so the total is never below 1 and at
            // least one page always exists.
            this.NumberTotalOption=ingredients.size()+1+options.size()+plats.size();
            // Adds every option entry of each group. For example, 3 ingredients and one group of 4
            // entries give 3+1+1+4 = 9 cells.
            for(SupplementInfo option:options){
                List<SupplementItemInfo> optionsItem=dlSales.getSuppelementsItem(option.getiD());
                this.NumberTotalOption+=optionsItem.size();
            }
            // For each plat, adds its items and, for each item, its option headings, its
            // ingredients, one ingredients heading and all its option entries. These are the same
            // database reads that the layout below repeats for that plat.
            for(CarteOrderInfo plat:plats){
                List<ProductInfoExt> itemsPlat=dlSales.getProductsByPlat(plat.getId());
                this.NumberTotalOption+=itemsPlat.size();
                for(ProductInfoExt item: itemsPlat){
                List<SupplementInfo> optionsItem=dlSales.getSupplementsByProduct(item.getID());
                List<SupplementItemInfo> ingredientsItem=dlSales.getIngredientsByProducts(item.getID());
                NumberTotalOption+=optionsItem.size()+ingredientsItem.size()+1;
                  for(SupplementInfo option:optionsItem){
                List<SupplementItemInfo> itemOption=dlSales.getSuppelementsItem(option.getiD());
                NumberTotalOption+=itemOption.size();

                  }

                }
            }
            // Each page holds 64 cells: 9 cells give 1 page, 64 give 1, and 65 give 2.
            this.numberPage= (int)Math.ceil(this.NumberTotalOption/64.0);
            this.panes=new GridPane[numberPage];
            this.widthBtns=new double[numberPage];
            this.heightBtns=new double[numberPage];
            this.numberColumns= new int[numberPage];
            this.numberRows= new int[numberPage];
            // tmp is the part of the count not yet given a page. Every page but the last is a full
            // 8x8 grid, and the last gets a square grid of ceil(sqrt(tmp)) cells per side. For
            // example, 70 cells make page 0 an 8x8 grid and leave 6, so page 1 is 3x3. A count of
            // 9 gives a single 3x3 page.
            int tmp=NumberTotalOption;
            for(int i=0;i<numberPage;i++){
                panes[i]=new GridPane();
                panes[i].setHgap(5);
                panes[i].setVgap(5);
                if(tmp<=64){
                   
                numberColumns[i]=(int)Math.ceil(Math.sqrt(tmp));
                numberRows[i]=(int)Math.ceil(Math.sqrt(tmp));
                

                }
                else{
                 numberColumns[i]=maxColonne;
                 numberRows[i]=8;
                 tmp-=64;   
                }   
                // Cells split the option area evenly. On a 3x3 page of a 1468.8x882 area, each
                // cell is 489.6 by 294.
                widthBtns[i]=widthOptions/numberColumns[i];
                heightBtns[i]=heightOption/numberRows[i];
            }      
            //position initiale sur la grille pane
            column=0;
            row=0;
            index=0;
            // The product name heads the popup.
            label_Pro.setText(nameProduct);
            button_close.setWrapText(true);
            // The confirm button shows the line total, priceSell times quantity, on a second line.
            // Every handler that changes the price rewrites it.
            button_close.setText("Ajouter \n   "+printPriceSell());
            printMultiply();
            // Ingredients block of the main product: a heading, then one toggle button per
            // ingredient. The heading is placed only when there are ingredients.
            if(this.ingredients.size()>0){    
                Label labelTitle= new Label("Ingredients");
                labelTitle.setAlignment(Pos.CENTER);
                labelTitle.getStyleClass().add("label_title");
                // The placement step used for every cell. At the bottom-right cell of a page, the
                // cell is added and the cursor jumps to (0,0) of the next page. Otherwise it moves
                // down one row, or to the top of the next column when it is on the last row. On a
                // 3x3 page the order is column 0 rows 0 to 2, then column 1 rows 0 to 2, ending at
                // (2,2).
                if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitle,column,row);
                    index++;
                    column=0;
                    row=0;
                }
                else{
                labelTitle.setPrefHeight(heightBtns[index]);
                labelTitle.setPrefWidth(widthBtns[index]);
                panes[index].add(labelTitle,column,row);
                if(row<numberRows[index]-1)
                   row++;
                else{
                    if(column< numberColumns[index]-1){
                        row=0;
                        column++;
                    }
                }
               
                }
                // The label and style class of each button come from listChoiceIngredient, so a
                // reopened popup shows earlier exclusions.
                for(SupplementItemInfo ingredient:ingredients){
                    Button btnIngredient=new Button(ingredient.getName());
                    if((row==numberRows[index]-1)&&(column==numberColumns[index]-1))                
                    {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient,column,row);
                        index++;
                        column=0;
                        row=0;
                    }
                    else
                    {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient,column,row);
                        if(row<numberRows[index]-1)
                            row++;
                        else{
                            if(column< numberColumns[index]-1){
                                row=0;
                                column++;
                            } 
                        }
                    }     
                    // Looks for an existing exclusion of this ingredient so the button opens
                    // already marked. While currentCarte is null the match is on ingredient id
                    // among the main product's entries (product id -1). The last match wins.
                    int found=-1;
                    for(int i=0;i<listChoiceIngredient.size();i++){
                        if(currentCarte!=null){
                           if((listChoiceIngredient.get(i).getIdCarte()==currentCarte.getId())
                              &&(listChoiceIngredient.get(i).getIdProduct()==currentProduct.getID())
                              &&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                               found=i;
                           }
                        }  
                        else{
                            if((listChoiceIngredient.get(i).getIdProduct()==-1)&&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                                found=i;
                            }
                        }
                    }
                    // A selected ingredient is an exclusion, so its label reads "Sans " followed
                    // by the name.
                    if(found!=-1){
                        btnIngredient.getStyleClass().add("option_cell_selectionned");  
                        btnIngredient.setText("Sans "+ingredient.getName());
                    }
                    else
                        btnIngredient.getStyleClass().add("option_cell");
                    // Toggles the exclusion. The entry is looked up again on each click instead of
                    // reusing the index found at build time, because removing other entries shifts
                    // the indices.
                    btnIngredient.setOnAction(new EventHandler <ActionEvent>(){
                        @Override
                        public void handle(ActionEvent event) {
                            int found=-1;
                            for(int i=0;i<listChoiceIngredient.size();i++){
                                if(currentCarte!=null){
                                    if((listChoiceIngredient.get(i).getIdCarte()==currentCarte.getId())
                                    &&(listChoiceIngredient.get(i).getIdProduct()==currentProduct.getID())
                                    &&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                                        found=i;
                                    }
                                }
                                else{
                                    if((listChoiceIngredient.get(i).getIdProduct()==-1)&&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                                        found=i;
                                    }   
                                }
                            }
                            // Not yet excluded: adds an entry for the main product, with carte id
                            // and product id -1 and no product or carte name, and marks the button
                            // selected.
                            if(found==-1){
                                if(currentCarte!=null){
                                    listChoiceIngredient.add(new ItemOrderInfo(currentCarte.getId(),currentProduct.getID(),ingredient.getiD(),
                                         ingredient.getName(),currentProduct.getName(),currentCarte.getName()));    
                                }
                                else{
                                    listChoiceIngredient.add(new ItemOrderInfo(-1,-1,ingredient.getiD(),
                                         ingredient.getName(),null,null));         
                                }
                                btnIngredient.setText("Sans "+ingredient.getName());
                                btnIngredient.getStyleClass().remove("option_cell");
                                btnIngredient.getStyleClass().add("option_cell_selectionned");
                            }
                            else{
                                // Already excluded: restores the plain name and style, then
                                // removes the entry by the index just found.
                                btnIngredient.setText(ingredient.getName());
                                btnIngredient.getStyleClass().remove("option_cell_selectionned");
                                btnIngredient.getStyleClass().add("option_cell");
                                listChoiceIngredient.remove(found);
                            }
                            // Refreshes the summary label after each change.
                            printName();
                        }
                    });
                }    
            }
            // One block per option group: the group name as a heading, then one button per entry.
            // The entries are read from the database again, the same read init made while
            // counting.
            if(options.size()>0){
                for(SupplementInfo option: this.options){
                    List<SupplementItemInfo> optionsItem=dlSales.getSuppelementsItem(option.getiD());
                    Label labelTitle= new Label(option.getName());
                    labelTitle.getStyleClass().add("label_title");
                    labelTitle.setAlignment(Pos.CENTER);
                    if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                        labelTitle.setPrefHeight(heightBtns[index]);
                        labelTitle.setPrefWidth(widthBtns[index]);
                        panes[index].add(labelTitle,column,row);
                        index++;
                        column=0;
                        row=0;
                                
                    }else{
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitle,column,row);
                        if(row<numberRows[index]-1)
                        row++;
                    else{
                        if(column< numberColumns[index]-1){
                            row=0;
                            column++;
                        }
                    }
                    
                    }
                    //on lit les elment option d'un choix
                    for(SupplementItemInfo optionItem:optionsItem){
                        // Each entry button opens in the state recorded in listChoiceSupplement. A
                        // count above 1 is put in front of the name and multiplies the price
                        // shown, so count 2 of a 1.50 option reads "2 name" over 3.00.
                        Button btnSupplement=new Button();
                        btnSupplement.setWrapText(true);
                        int found=-1;
                        // This local number shadows the field of the same name; it holds the
                        // stored count of the entry found.
                        int number=0;
                        for(int i=0;i<listChoiceSupplement.size();i++){
                            if(currentCarte!=null){
                                if((listChoiceSupplement.get(i).getIdCarte()==currentCarte.getId())
                                        &&(listChoiceSupplement.get(i).getIdProduct()==currentProduct.getID())
                                        &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                    found=i;
                                    number=listChoiceSupplement.get(i).getNumberOption();
                                }
                            }
                            else{
                                if((listChoiceSupplement.get(i).getIdProduct()==-1)&&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                    found=i;
                                    number=listChoiceSupplement.get(i).getNumberOption();
                                }      
                            }
                        }
                        String name="";
                        if(found==-1){
                          btnSupplement.getStyleClass().add("option_cell");
                          name=name+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                          btnSupplement.setText(name);
                        }
                        else{
                            btnSupplement.getStyleClass().add("option_cell_selectionned");    
                            if(number>1){
                                name=name+number+" ";
                            }
                            name=name+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice()*number);
                            btnSupplement.setText(name);
                        }
                       // Press and release are handled separately so that the hold can be timed.
                       // pressedTime is shared by all supplement buttons and holds the most recent
                       // press.
                       btnSupplement.setOnMousePressed(new EventHandler<MouseEvent>(){
                        @Override
                        public void handle(MouseEvent event) {
                            pressedTime=new Date();       
                         }
                      });
                       btnSupplement.setOnMouseReleased(new EventHandler<MouseEvent>(){
                        @Override
                        public void handle(MouseEvent event) {
                         // Hold length in milliseconds, from the press stored just before to this
                         // release.
                         timeClicked= new Date().getTime()-pressedTime.getTime();
                         // A hold of 1000 ms or more counts as a long press. A new option is added
                         // at count 1 with a stored price of 0, so it is listed free and priceSell
                         // does not rise. An option already chosen is set back to count 1, free. A
                         // shorter tap goes to the branch below, which adds the option or steps
                         // its count.
                         if(timeClicked>=1000){
                             int found=-1;
                             int number=0;
                             for(int i=0;i<listChoiceSupplement.size();i++){
                                if(currentCarte!=null){
                                  if((listChoiceSupplement.get(i).getIdCarte()==currentCarte.getId())
                                    &&(listChoiceSupplement.get(i).getIdProduct()==currentProduct.getID())
                                    &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                      found=i;  
                                      number=listChoiceSupplement.get(i).getNumberOption();
                                  }
                                 }
                                 else{
                                    if((listChoiceSupplement.get(i).getIdProduct()==-1)&&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                        found=i;
                                        number=listChoiceSupplement.get(i).getNumberOption();
                                    }   
                                 }
                             }
                             if(found==-1){
                                 if(currentCarte!=null){
                                    listChoiceSupplement.add(new OptionItemOrder(currentCarte.getId(),currentProduct.getID(),
                                     optionItem.getiD(),optionItem.getName(),currentProduct.getName(),currentCarte.getName(),1,option.getIsBold(),0));
                                 }  
                                 else{
                                     listChoiceSupplement.add(new OptionItemOrder(-1,-1,
                                     optionItem.getiD(),optionItem.getName(),null,null,1,option.getIsBold(),0));   
                                 }      
                                 // The label shows count 1 and the full option price, even though
                                 // the entry is stored with price 0.
                                 String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                 btnSupplement.setText(name);
                                 // priceSell does not change on this path, so the rewrite only
                                 // refreshes the same total.
                                 button_close.setText("Ajouter \n  "+printPriceSell());
                                 btnSupplement.getStyleClass().remove("option_cell");
                                 btnSupplement.getStyleClass().add("option_cell_selectionned");
                                 
                             }
                             else{
                                 
                                 // Before the count is set back to 1, the units charged so far
                                 // come off priceSell. At count 1 this happens only when the entry
                                 // carries a price, since a free entry was never charged. At
                                 // counts 2 and 3 the full count times the option price comes off.
                                 // The entry is then stored with price 0, like a new free one.
                                 switch(number){
                                     case 1:if(listChoiceSupplement.get(found).getPrice()!=0){
                                         priceSell-=optionItem.getPrice();
                                     }
                                     break;
                                     case 2:
                                         priceSell-=2*optionItem.getPrice();
                                     break;
                                     case 3:
                                         priceSell-=3*optionItem.getPrice();
                                     break;    
                                 }
                                 button_close.setText("Ajouter \n   "+printPriceSell());
                                 listChoiceSupplement.get(found).setNumberOption(1);
                                 listChoiceSupplement.get(found).setPrice(0);
                                 String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                 btnSupplement.setText(name);
                             }
                         }else{
                                // A short tap cycles the count: none, then 1, 2 and 3, then back
                                // to none.
                                int found=-1; 
                                int number=0;
                                 for(int i=0;i<listChoiceSupplement.size();i++){
                                     if(currentCarte!=null){
                                         if((listChoiceSupplement.get(i).getIdCarte()==currentCarte.getId())
                                           &&(listChoiceSupplement.get(i).getIdProduct()==currentProduct.getID())
                                           &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                          found=i;
                                          number=listChoiceSupplement.get(i).getNumberOption();
                                         }
                                     }   
                                     else{
                                          if((listChoiceSupplement.get(i).getIdProduct()==-1)&&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                          found=i;
                                          number=listChoiceSupplement.get(i).getNumberOption();
                                         }   
                                     }
                                 }
                             // A new entry starts at count 1 with the option's price, and that
                             // price is charged at once.
                             if(found==-1){
                                 if(currentCarte!=null){
                                    listChoiceSupplement.add(new OptionItemOrder(currentCarte.getId(),currentProduct.getID(),
                                     optionItem.getiD(),optionItem.getName(),currentProduct.getName(),currentCarte.getName(),1,option.getIsBold(),optionItem.getPrice()));      
                                 }     
                                 else{
                                    listChoiceSupplement.add(new OptionItemOrder(-1,-1,
                                     optionItem.getiD(),optionItem.getName(),null,null,1,option.getIsBold(),optionItem.getPrice()));      
                                 }
                                 String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                 btnSupplement.setText(name);
                                 priceSell+=optionItem.getPrice();
                                 button_close.setText("Ajouter \n   "+printPriceSell());
                                 btnSupplement.getStyleClass().remove("option_cell");
                                 btnSupplement.getStyleClass().add("option_cell_selectionned");
                             } 
                             else{
                                 // Counts 1 and 2 step up by one. At count 2, the price stored on
                                 // the entry decides how much is charged.
                                 if(number<3){
                                     number++;
                                     listChoiceSupplement.get(found).setNumberOption(number);
                                     String name=number+" "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice()*number);
                                     btnSupplement.setText(name);
                                     if(number==2){
                                         // An entry stored with price 0 came from a long press and
                                         // was never charged. Reaching count 2 therefore charges
                                         // both units at once, e.g. 2 x 1.50 = 3.00 for a 1.50
                                         // option, and the entry then carries the price.
                                         if(listChoiceSupplement.get(found).getPrice()==0){
                                          priceSell+=2*optionItem.getPrice();
                                          listChoiceSupplement.get(found).setPrice(optionItem.getPrice());
                                         }
                                         else
                                             priceSell+=optionItem.getPrice();
                                     }
                                     else{
                                          // Going from 2 to 3 charges one more unit, for example
                                          // from 3.00 to 4.50 in total for a 1.50 option.
                                          priceSell+=optionItem.getPrice();
                                         
                                     }
                                     button_close.setText("Ajouter \n   "+printPriceSell());
                                 }
                                 else{
                                     // A tap at count 3 removes the entry and refunds three units,
                                     // 4.50 for a 1.50 option, so a full cycle of taps leaves
                                     // priceSell where it started.
                                     btnSupplement.getStyleClass().remove("option_cell_selectionned");
                                     btnSupplement.getStyleClass().add("option_cell");
                                     listChoiceSupplement.remove(found);
                                     priceSell-=optionItem.getPrice()*3;
                                     button_close.setText("Ajouter \n   "+printPriceSell());
                                     String name=optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                     btnSupplement.setText(name); 
                                 }
                             }     
                             // The summary label is refreshed after every short tap.
                             printName();
                          }   
                         }
                      });
                       // The entry button is placed only after its handlers are set, using the
                       // same placement step as the headings.
                       if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                          btnSupplement.setPrefHeight(heightBtns[index]);
                          btnSupplement.setPrefWidth(widthBtns[index]);
                          panes[index].add(btnSupplement,column,row);
                          index++;
                          column=0;
                          row=0;       
                      }
                      else
                      {
                          btnSupplement.setPrefHeight(heightBtns[index]);
                          btnSupplement.setPrefWidth(widthBtns[index]);
                          panes[index].add(btnSupplement,column,row);
                          if(row<numberRows[index]-1)
                            row++;
                          else{
                              if(column< numberColumns[index]-1){
                                   row=0;
                                   column++;
                              } 
                           }
                       }       
                     }
     
                }
            }
            // One block per plat: the plat name as a heading, then, for each item, a toggle button
            // followed by that item's own ingredients block and options blocks.
            for(CarteOrderInfo plat:this.plats){
                List<ProductInfoExt> itemsPlat=dlSales.getProductsByPlat(plat.getId());
                Label labelTitle= new Label(plat.getName());
                labelTitle.getStyleClass().add("label_title");
                labelTitle.setAlignment(Pos.CENTER);
                if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                        labelTitle.setPrefHeight(heightBtns[index]);
                        labelTitle.setPrefWidth(widthBtns[index]);
                        panes[index].add(labelTitle,column,row);
                        index++;
                        column=0;
                        row=0;
                                
                    }else{
                    labelTitle.setPrefHeight(heightBtns[index]);
                    labelTitle.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitle,column,row);
                        if(row<numberRows[index]-1)
                        row++;
                    else{
                        if(column< numberColumns[index]-1){
                            row=0;
                            column++;
                        }
                    }
                    
                    }
                // The item button is placed before its state is read. Only the order of placement,
                // not the order of setup, decides its cell.
                for(ProductInfoExt itemPlat: itemsPlat){
                    Button btnItem=new Button();
                    btnItem.setWrapText(true);
                    if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                        btnItem.setPrefHeight(heightBtns[index]);
                        btnItem.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnItem,column,row);
                        index++;
                        column=0;
                        row=0;       
                      }
                      else
                      {
                          btnItem.setPrefHeight(heightBtns[index]);
                          btnItem.setPrefWidth(widthBtns[index]);
                          panes[index].add(btnItem,column,row);
                          if(row<numberRows[index]-1)
                            row++;
                          else{
                              if(column< numberColumns[index]-1){
                                   row=0;
                                   column++;
                              } 
                           }
                       }
                    // Selection is checked by product id only, so the same product in two plats
                    // shares one entry in listProducts.
                    int number=0;
                    String name="";
                    int foundProduct=-1;
                    for(int i=0;i<listProducts.size();i++){
                        if(listProducts.get(i).getIdProduct()==itemPlat.getID()){
                            foundProduct=i;
                            number=listProducts.get(i).getNumberProduct();
                        }
                    }
                    if(foundProduct==-1){
                        btnItem.getStyleClass().add("item_cell");
                        // An item priced at 0 or less shows its name without a price.
                        if(itemPlat.getPriceSell()>0){
                          name=name+itemPlat.getName()+"\n"+Formats.CURRENCY.formatValue(itemPlat.getPriceSell());
                        }
                        else{
                          name=name+itemPlat.getName();
                        }
                        btnItem.setText(name);
                    }
                    else{
                        btnItem.getStyleClass().add("option_cell_selectionned");    
                       if(number>1){
                        name=name+number+" ";
                       }
                       if(itemPlat.getPriceSell()>0){
                       name=name+itemPlat.getName()+"\n"+Formats.CURRENCY.formatValue(itemPlat.getPriceSell()*number);
                       }
                       else{
                          name=name+itemPlat.getName();
                       }
                       btnItem.setText(name);
                    }
                    // An optional 30x30 thumbnail is read from images/products under the user's
                    // home folder. A missing file leaves the button without a graphic.
                    if(itemPlat.getPath()!=null){
                    java.io.File image = new java.io.File(new java.io.File(System.getProperty("user.home")),"images/products/"+itemPlat.getPath());
                    if(image.exists()){
                       Image imageFX = new  Image(image.toURI().toString(),30,30, false, false);
                       btnItem.setGraphic(new ImageView(imageFX));    
                    }
                   
                    }
                    // Toggles the item. Selecting it adds a ProductTicket with count 1, the item's
                    // price and its printer id, and adds that price to priceSell. Deselecting it
                    // removes the entry and subtracts the same price, so the two steps cancel out.
                    btnItem.setOnAction(new EventHandler<ActionEvent>(){
                        @Override
                        public void handle(ActionEvent event) {
                            int foundProduct=-1;
                            for(int i=0;i<listProducts.size();i++){
                                if(listProducts.get(i).getIdProduct()==itemPlat.getID()) 
                                    foundProduct=i;
                            }
                            if(foundProduct==-1){
                                btnItem.getStyleClass().remove("item_cell");
                                btnItem.getStyleClass().add("option_cell_selectionned");
                                listProducts.add(new ProductTicket(plat.getId(),plat.getName(),itemPlat.getID(),itemPlat.getName(),
                                       1,itemPlat.getPriceSell(),itemPlat.getPrinterID()));
                                 String name="";
                                if(itemPlat.getPriceSell()>0){
                                    name=name+" 1 "+itemPlat.getName()+"\n"+Formats.CURRENCY.formatValue(itemPlat.getPriceSell());
                                }
                                else{
                                    name=name+" 1 "+itemPlat.getName();
                                }   
                                btnItem.setText(name);
                                priceSell+=itemPlat.getPriceSell();
                                button_close.setText("Ajouter \n   "+printPriceSell());
                            }
                            else{
                                // The item's supplements stay in listChoiceSupplement at this
                                // point. Terminer later drops supplements of items that are no
                                // longer selected and refunds them.
                                listProducts.remove(foundProduct);
                                btnItem.getStyleClass().remove("option_cell_selectionned");
                                btnItem.getStyleClass().add("item_cell");
                                priceSell-=itemPlat.getPriceSell();
                                button_close.setText("Ajouter \n   "+printPriceSell());
                                String name="";
                                if(itemPlat.getPriceSell()>0){
                                    name=name+itemPlat.getName()+"\n"+Formats.CURRENCY.formatValue(itemPlat.getPriceSell());
                                }
                                else{
                                    name=name+itemPlat.getName();
                                }
                                btnItem.setText(name);
                            }
                            printName(); 
                        }
                    });
                    // The item's own option groups and ingredients, read again as in the count
                    // made earlier in init.
                    List<SupplementInfo> optionsProduct=dlSales.getSupplementsByProduct(itemPlat.getID());
                    List<SupplementItemInfo> ingredientsItem=dlSales.getIngredientsByProducts(itemPlat.getID());
                     // Ingredients block of a plat item. The layout matches the main product's
                     // block, but entries are always keyed by plat id and item id.
                     if(ingredientsItem.size()>0){    
                        Label labelTitleIngredient= new Label("Ingredients");
                        labelTitleIngredient.setAlignment(Pos.CENTER);
                        labelTitleIngredient.getStyleClass().add("label_title");
                        if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                            labelTitleIngredient.setPrefHeight(heightBtns[index]);
                            labelTitleIngredient.setPrefWidth(widthBtns[index]);
                            panes[index].add(labelTitleIngredient,column,row);
                            index++;
                            column=0;
                            row=0;
                    }
                    else{
                    labelTitleIngredient.setPrefHeight(heightBtns[index]);
                    labelTitleIngredient.setPrefWidth(widthBtns[index]);
                    panes[index].add(labelTitleIngredient,column,row);
                    if(row<numberRows[index]-1)
                       row++;
                    else{
                        if(column< numberColumns[index]-1){
                            row=0;
                            column++;
                        }
                    }
               
                }
                for(SupplementItemInfo ingredient:ingredientsItem){
                    Button btnIngredient=new Button(ingredient.getName());
                    if((row==numberRows[index]-1)&&(column==numberColumns[index]-1))                
                    {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient,column,row);
                        index++;
                        column=0;
                        row=0;
                    }
                    else
                    {
                        btnIngredient.setPrefHeight(heightBtns[index]);
                        btnIngredient.setPrefWidth(widthBtns[index]);
                        panes[index].add(btnIngredient,column,row);
                        if(row<numberRows[index]-1)
                            row++;
                        else{
                            if(column< numberColumns[index]-1){
                                row=0;
                                column++;
                            } 
                        }
                    }     
                    // Looks for an earlier exclusion of this ingredient for this plat and item;
                    // the last match wins.
                    int found=-1;
                    for(int i=0;i<listChoiceIngredient.size();i++){
                       if((listChoiceIngredient.get(i).getIdCarte()==plat.getId())
                              &&(listChoiceIngredient.get(i).getIdProduct()==itemPlat.getID())
                              &&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                               found=i;
                           }
                        }  
                    
                        
                 
                    if(found!=-1){
                        btnIngredient.getStyleClass().add("option_cell_selectionned");  
                        btnIngredient.setText("Sans "+ingredient.getName());
                    }
                    else
                        btnIngredient.getStyleClass().add("option_cell");
                    // Toggles the exclusion for this plat item. Unlike the item's options, it does
                    // not require the item to be selected.
                    btnIngredient.setOnAction(new EventHandler <ActionEvent>(){
                        @Override
                        public void handle(ActionEvent event) {
                            int found=-1;
                            for(int i=0;i<listChoiceIngredient.size();i++){
                                if((listChoiceIngredient.get(i).getIdCarte()==plat.getId())
                                    &&(listChoiceIngredient.get(i).getIdProduct()==itemPlat.getID())
                                    &&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())){
                                        found=i;
                                    }
                                }
                            if(found==-1){
                                // The new entry carries the plat and item ids and names, which
                                // ties the exclusion to that item.
                                listChoiceIngredient.add(new ItemOrderInfo(plat.getId(),itemPlat.getID(),ingredient.getiD(),
                                     ingredient.getName(),itemPlat.getName(),plat.getName()));  
                                btnIngredient.setText("Sans "+ingredient.getName());
                                btnIngredient.getStyleClass().remove("option_cell");
                                btnIngredient.getStyleClass().add("option_cell_selectionned");
                            }
                            else{
                                btnIngredient.setText(ingredient.getName());
                                btnIngredient.getStyleClass().remove("option_cell_selectionned");
                                btnIngredient.getStyleClass().add("option_cell");
                                listChoiceIngredient.remove(found);
                            }
                            printName();
                        }
                    });
                }    
            }
                    // Option groups of a plat item. They follow the same count cycle as the main
                    // product's options, but a new entry or a step up is accepted only while the
                    // item is in listProducts.
                    if(optionsProduct.size()>0){
                        for(SupplementInfo option: optionsProduct){
                            List<SupplementItemInfo> optionsItem=dlSales.getSuppelementsItem(option.getiD());
                            Label labelTitleOptions= new Label(option.getName());
                            labelTitleOptions.getStyleClass().add("label_title");
                            labelTitleOptions.setAlignment(Pos.CENTER);
                            if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                                labelTitleOptions.setPrefHeight(heightBtns[index]);
                                labelTitleOptions.setPrefWidth(widthBtns[index]);
                                panes[index].add(labelTitleOptions,column,row);
                                index++;
                                column=0;
                                row=0;
                                
                            }else{
                                labelTitleOptions.setPrefHeight(heightBtns[index]);
                                labelTitleOptions.setPrefWidth(widthBtns[index]);
                                panes[index].add(labelTitleOptions,column,row);
                                if(row<numberRows[index]-1)
                                  row++;
                                else{
                                    if(column< numberColumns[index]-1){
                                        row=0;
                                       column++;
                                    }
                                }
                            }
                            // The initial state is read from an earlier entry for this plat, item
                            // and option.
                            for(SupplementItemInfo optionItem:optionsItem){
                               Button btnSupplement=new Button();
                               btnSupplement.setWrapText(true);
                               int foundOption=-1;
                               int numberOption=0;
                               for(int i=0;i<listChoiceSupplement.size();i++){
                                    if((listChoiceSupplement.get(i).getIdCarte()==plat.getId())
                                        &&(listChoiceSupplement.get(i).getIdProduct()==itemPlat.getID())
                                        &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                           foundOption=i;
                                            numberOption=listChoiceSupplement.get(i).getNumberOption();
                                    }
                                }
                               String nameOption="";
                               if(foundOption==-1){
                                 btnSupplement.getStyleClass().add("option_cell");
                                 nameOption=nameOption+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                 btnSupplement.setText(nameOption);
                               }
                               else{
                                    btnSupplement.getStyleClass().add("option_cell_selectionned");    
                                    if(numberOption>1){
                                        nameOption=nameOption+numberOption+" ";
                                    }
                                    nameOption=nameOption+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice()*numberOption);
                                    btnSupplement.setText(nameOption);
                                  }
                                  btnSupplement.setOnMousePressed(new EventHandler<MouseEvent>(){
                                   @Override
                                    public void handle(MouseEvent event) {
                                        pressedTime=new Date();       
                                         }
                                   });
                                   // Same long-press and short-tap rules as the main product's
                                   // options, keyed by plat id and item id.
                                   btnSupplement.setOnMouseReleased(new EventHandler<MouseEvent>(){
                                        @Override
                                        public void handle(MouseEvent event) {
                                           timeClicked= new Date().getTime()-pressedTime.getTime();
                                           if(timeClicked>=1000){
                                               int found=-1;
                                               int number=0;
                                               for(int i=0;i<listChoiceSupplement.size();i++){
                                                  if((listChoiceSupplement.get(i).getIdCarte()==plat.getId())
                                                    &&(listChoiceSupplement.get(i).getIdProduct()==itemPlat.getID())
                                                    &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                                      found=i;  
                                                      number=listChoiceSupplement.get(i).getNumberOption();
                                                  }
                                                  
                                                }
                                                // A long press on a new entry stores it free at
                                                // count 1, but only if the item is selected;
                                                // otherwise the press has no effect.
                                                if(found==-1){
                                                  int foundProduct=-1;
                                                  for(int i=0;i<listProducts.size();i++){
                                                      if(listProducts.get(i).getIdProduct()==itemPlat.getID())
                                                           foundProduct=i;
                                                  }
                                                  if(foundProduct!=-1){
                                                    listChoiceSupplement.add(new OptionItemOrder(plat.getId(),itemPlat.getID(),
                                                    optionItem.getiD(),optionItem.getName(),itemPlat.getName(),plat.getName(),1,option.getIsBold(),0));   
                                                    String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                                    btnSupplement.setText(name);
                                                    button_close.setText("Ajouter \n  "+printPriceSell());
                                                    btnSupplement.getStyleClass().remove("option_cell");
                                                    btnSupplement.getStyleClass().add("option_cell_selectionned");
                                                   }
                                                }
                                                else{
                                                    // A long press on an existing entry takes the units
                                                    // charged so far off priceSell and makes the entry a
                                                    // free count 1, as for the main product. This path
                                                    // does not check whether the item is selected.
                                                    switch(number){
                                                     case 1:if(listChoiceSupplement.get(found).getPrice()!=0){
                                                     priceSell-=optionItem.getPrice(); 
                                                     }
                                                     break;
                                                     case 2:
                                                         priceSell-=2*optionItem.getPrice();
                                                     break;
                                                     case 3:
                                                         priceSell-=3*optionItem.getPrice();
                                                     break;    
                                                    }
                                                 button_close.setText("Ajouter \n   "+printPriceSell());
                                                 listChoiceSupplement.get(found).setNumberOption(1);
                                                 listChoiceSupplement.get(found).setPrice(0);
                                                 String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                                 btnSupplement.setText(name);
                                                }
                                             }else{
                                                 int found=-1; 
                                                 int number=0;
                                                 for(int i=0;i<listChoiceSupplement.size();i++){
                                                if((listChoiceSupplement.get(i).getIdCarte()==plat.getId())
                                                  &&(listChoiceSupplement.get(i).getIdProduct()==itemPlat.getID())
                                                  &&(listChoiceSupplement.get(i).getSupplement()==optionItem.getiD())){
                                                   found=i;
                                                   number=listChoiceSupplement.get(i).getNumberOption();
                                                  }
                                                 }
                                                // The item's selection is checked on every tap,
                                                // because the item button may have been toggled
                                                // after this button was built.
                                                int foundProduct=-1;
                                                  for(int i=0;i<listProducts.size();i++){
                                                    if(listProducts.get(i).getIdProduct()==itemPlat.getID())
                                                        foundProduct=i;
                                                  }
                                                // A tap on a new entry charges count 1 only while
                                                // the item is selected.
                                                if(found==-1){
                                                    if(foundProduct!=-1){
                                                   listChoiceSupplement.add(new OptionItemOrder(plat.getId(),itemPlat.getID(),
                                                    optionItem.getiD(),optionItem.getName(),itemPlat.getName(),plat.getName(),1,option.getIsBold(),optionItem.getPrice()));      
                                                   String name=" 1 "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                                   btnSupplement.setText(name);
                                                   priceSell+=optionItem.getPrice();
                                                   button_close.setText("Ajouter \n   "+printPriceSell());
                                                   btnSupplement.getStyleClass().remove("option_cell");
                                                   btnSupplement.getStyleClass().add("option_cell_selectionned");
                                                   }
                                                }
                                                else{
                                                    // The count steps up only while the item is
                                                    // selected. At count 3 the entry is removed and
                                                    // three units are refunded, whether or not the item
                                                    // is selected.
                                                    if(number<3){
                                                        if(foundProduct!=-1){
                                                        number++;
                                                        listChoiceSupplement.get(found).setNumberOption(number);
                                                        String name=number+" "+optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice()*number);
                                                        btnSupplement.setText(name);
                                                        if(number==2){
                                                        // Same count-2 charge rule as the main product's
                                                        // options: an entry stored free pays both units
                                                        // here.
                                                        if(listChoiceSupplement.get(found).getPrice()==0){
                                                        priceSell+=2*optionItem.getPrice();
                                                        listChoiceSupplement.get(found).setPrice(optionItem.getPrice());
                                                        }
                                                         else
                                                        priceSell+=optionItem.getPrice();
                                                         }
                                                        else{
                                                        priceSell+=optionItem.getPrice();
                                         
                                                      }
                                                     button_close.setText("Ajouter \n   "+printPriceSell());
                                                        }
                                                    }
                                                    else{
                                                     btnSupplement.getStyleClass().remove("option_cell_selectionned");
                                                     btnSupplement.getStyleClass().add("option_cell");
                                                     listChoiceSupplement.remove(found);
                                                     priceSell-=optionItem.getPrice()*3;
                                                     button_close.setText("Ajouter \n   "+printPriceSell());
                                                     String name=optionItem.getName()+"\n"+Formats.CURRENCY.formatValue(optionItem.getPrice());
                                                     btnSupplement.setText(name); 
                                                    }
                                                }     
                                                printName();
                                             }   
                                            }
                                          });
                                       if((row==numberRows[index]-1)&&(column==numberColumns[index]-1)){
                                                    btnSupplement.setPrefHeight(heightBtns[index]);
                                                    btnSupplement.setPrefWidth(widthBtns[index]);
                                                    panes[index].add(btnSupplement,column,row);
                                                    index++;
                                                    column=0;
                                                    row=0;       
                                                 }
                                                 else
                                                 {
                                                    btnSupplement.setPrefHeight(heightBtns[index]);
                                                    btnSupplement.setPrefWidth(widthBtns[index]);
                                                    panes[index].add(btnSupplement,column,row);
                                                    if(row<numberRows[index]-1)
                                                   row++;
                                                    else{
                                                        if(column< numberColumns[index]-1){
                                                             row=0;
                                                             column++;
                                                        } 
                                                     }
                                                  }       
                               }
                        }
                    }    
                  
            }    
            }    
             //cases vides pour compléter la dernière grille
             while((index<numberPage)&&(numberRows[index]>=row+1)&&(numberColumns[index]>=column+1)){
              // Pads the rest of the last pane with empty cells so every page shows a full grid.
              // The break stops the loop after the bottom-right cell. When the cells fill the last
              // pane exactly, index has moved past it and there is nothing to pad.
              Button btn=new Button();
              // Padding cells carry the option style but have no handler.
              btn.getStyleClass().add("option_cell");
              btn.setPrefHeight(heightBtns[index]);
              btn.setPrefWidth(widthBtns[index]);
              panes[index].add(btn,column,row);
              if(row<numberRows[index]-1)
                            row++;
               else if(column< numberColumns[index]-1){
                            row=0;
                            column++;
                            }
               else
                            break;
                     
             }  
            // With no ingredients, option groups or plats, the popup opens on the comment view and
            // callOptions stays false, so loadPromo and loadComment never switch to the options
            // pages.
            if((this.ingredients.size()==0)&&(this.options.size()==0)&&(this.plats.size()==0)){
                 this.lastView="comments";
                 callOptions=false;
                 grid_main.getChildren().clear();
                 grid_main.add(grid_comment, 0, 0);
                      
            }
            else{
             // Otherwise page 0 of the options is shown, previous is disabled, and next is
             // disabled too when there is only one page.
             this.lastView="options";
             callOptions=true;
             grid_main.getChildren().clear();
             page=0;
             grid_main.add(this.panes[page], 0, 0);
              btn_previous.setDisable(true);
             if(numberPage==1)
                 next_btn.setDisable(true);
             printName();
            }    
       } catch (BasicException ex) {
            // On a data error the popup stays as far as it was built, but it can no longer be
            // confirmed, only cancelled; the failure is logged and shown.
            Logger.getLogger(popUpOptionControllerNew.class.getName()).log(Level.SEVERE, null, ex);
            button_close.setDisable(true);
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "erreur lors du chargement du produit.", 1500, NPosition.TOP_RIGHT);
        }
     }
    /**
     * Validates and confirms the popup. It first drops supplements of plat items that are no
     * longer selected, then checks the main product's option groups against their minimum and
     * maximum counts, and each plat against its item limit. On success it closes the stage with
     * valid true. On failure the stage stays open and notifications say which limit failed.
     */
    public void Terminer(){
        try {
            // The note is taken from the text area only here, so cancelling through close keeps
            // the note passed to init.
            noteValue=note.getText();
            // All flags start true on each call, so a failure from an earlier attempt does not
            // carry over.
            valid=true;
            validMax=true;
            validMin=true;
            validMaxPlat=true;
            // Entries to drop are collected first and removed after the loop, because removing
            // from listChoiceSupplement inside its own for-each loop would throw
            // ConcurrentModificationException.
            List<OptionItemOrder> listOptionDelete= new ArrayList<OptionItemOrder>();
        for(OptionItemOrder supplement:listChoiceSupplement){
            if(supplement.getIdProduct()!=-1){
                int foundProduct=-1;
                for(int i=0;i<listProducts.size();i++){
                    if(listProducts.get(i).getIdProduct()==supplement.getIdProduct()){
                        foundProduct=i;
                    }
                }
                if(foundProduct==-1){
                    // The refund is the count times the stored price, so a free entry from a long
                    // press refunds nothing. Count 3 at 1.50 refunds 4.50.
                    priceSell-=supplement.getNumberOption()*supplement.getPrice();
                    listOptionDelete.add(supplement);
                }
            } 
        }
        for(OptionItemOrder option:listOptionDelete){
            listChoiceSupplement.remove(option);
        }
        // Only groups with has_options set are checked, and only this product's own groups;
        // options chosen for plat items are not counted against any limit here.
        for(SupplementInfo option:this.options){
            if(option.getHas_options()){
              int number=0;
              for(OptionItemOrder supplement:listChoiceSupplement){
                  // Each chosen entry is looked up in the database to find its group, and only the
                  // main product's entries (product id -1) count. Counts add numberOption, so an
                  // option at count 3 counts as 3 toward the limits.
                  SupplementItemInfo optionDB=dlSales.getSuppelementById(supplement.getSupplement());
                  if((supplement.getIdProduct()==-1)&&(optionDB.getId_supplement()==option.getiD())){
                      number+=supplement.getNumberOption(); 
                  }  
                }  
            // For example, a group with minimum 1 and maximum 2 fails with nothing chosen and with
            // a count of 3. Different groups can fail on different bounds, which sets both flags.
            if(number<option.getMin_options()){
                valid=false;
                validMin=false;
            }
            if(number>option.getMax_options()){
                valid=false;
                validMax=false;  
            }
            }
        }
        // Counts the selected items of each plat, one per ProductTicket matched by carte id, and
        // fails when the count exceeds number_carte.
        for(CarteOrderInfo plat:plats){
            int number=0;
            for(ProductTicket item:listProducts){
               if(item.getIdCarte()==plat.getId()){
                   number++;
               }
            }
            if(number>plat.getNumber_carte()){
                validMaxPlat=false;
                valid=false;
            }
        }
         // valid stays false after a failed check, so getResult reports false until a later
         // Terminer passes.
         if(valid)
            stage.close();
        else{
           // At most one of the three option messages appears, and the plat message can appear
           // beside it.
           if((validMin==false)&&(validMax==false)){
               new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de prendre en consédiration le nombre minimum et maximum des option.", 1500, NPosition.TOP_RIGHT);
           }
           if((validMin==false)&&(validMax==true))
              new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de sélectionner le nombre minimum des options.", 1500, NPosition.TOP_RIGHT);
           if((validMin==true)&&(validMax==false))
              new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de ne pas dépasser le nombre maximum des options.", 1500, NPosition.TOP_RIGHT);
           if(validMaxPlat==false){
              new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "merci de ne pas dépasser le nombre maximum des produits.", 1500, NPosition.TOP_RIGHT);    
           }
        }
        } catch (BasicException ex) {
            // A data error during the group lookup is only logged, and the stage stays open.
            Logger.getLogger(popUpOptionControllerNew.class.getName()).log(Level.SEVERE, null, ex);
        }
      
    }
    /**
     * Cancels the popup: valid becomes false, so slot 7 of getResult reads false. Edits already
     * made to the caller's lists and to priceSell remain.
     */
    public void close(){
         valid=false;
         stage.close();
     }  
    /**
     * Toggles the 5% discount. Pressing it while it is selected sets the discount back to 0;
     * otherwise 5 becomes the only selected discount. The contains checks stop a style class from
     * being added to a button twice, whatever init set up.
     */
    public void loadDiscount5() {
        if(discountValue==5){
            discountValue=0;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
        }
        else{
            discountValue=5;
            if(discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().remove("btn_order");
            if(!discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().add("btn_discount_selected");
            if(discount10.getStyleClass().contains("btn_discount_selected")){
               discount10.getStyleClass().remove("btn_discount_selected");
            }
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
            if(discount20.getStyleClass().contains("btn_discount_selected"))
              discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
              discount20.getStyleClass().add("btn_order");   
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
              discount50.getStyleClass().add("btn_order");
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
       }
    }
    /**
     * Same toggle as loadDiscount5, for 10%. Only the stored value and the button styles change,
     * never priceSell.
     */
    public void loadDiscount10() {
        if(discountValue==10){
            discountValue=0;
            if(discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().remove("btn_discount_selected");
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
        }
        else{
            discountValue=10;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
            if(discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().remove("btn_order");
            if(!discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().add("btn_discount_selected");
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
            if(discount20.getStyleClass().contains("btn_discount_selected"))
              discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
              discount20.getStyleClass().add("btn_order");   
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
              discount50.getStyleClass().add("btn_order");
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
       }
    }
    /**
     * Same toggle as loadDiscount5, for 15%.
     */
    public void loadDiscount15() { 
        if(discountValue==15){
            discountValue=0;
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
        }
        else{
            discountValue=15;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
            if(discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().remove("btn_discount_selected");
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
            if(discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().remove("btn_order");
            if(!discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().add("btn_discount_selected");
            if(discount20.getStyleClass().contains("btn_discount_selected"))
              discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
              discount20.getStyleClass().add("btn_order");   
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
              discount50.getStyleClass().add("btn_order");
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
       }
    }
    /**
     * Same toggle as loadDiscount5, for 20%.
     */
    public void loadDiscount20() { 
        if(discountValue==20){
            discountValue=0;
            if(discount20.getStyleClass().contains("btn_discount_selected"))
               discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
               discount20.getStyleClass().add("btn_order");
        }
        else{
            discountValue=20;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
            if(discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().remove("btn_discount_selected");
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
            if(discount20.getStyleClass().contains("btn_order"))
               discount20.getStyleClass().remove("btn_order");
            if(!discount20.getStyleClass().contains("btn_discount_selected"))
               discount20.getStyleClass().add("btn_discount_selected");
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
              discount50.getStyleClass().add("btn_order");
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
       }
    }
    /**
     * Same toggle as loadDiscount5, for 50%.
     */
    public void loadDiscount50() { 
        if(discountValue==50){
            discountValue=0;
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
               discount50.getStyleClass().add("btn_order");
        }
        else{
            discountValue=50;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
            if(discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().remove("btn_discount_selected");
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
            if(discount20.getStyleClass().contains("btn_discount_selected"))
               discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
               discount20.getStyleClass().add("btn_order");
            if(discount50.getStyleClass().contains("btn_order"))
               discount50.getStyleClass().remove("btn_order");
            if(!discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().add("btn_discount_selected");
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
       }
    }
    /**
     * Same toggle for the offert button, which is stored as a discount of 100.
     */
    public void loadOffert() {  
        if(discountValue==100){
            discountValue=0;
            if(offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().remove("btn_discount_selected");
            if(!offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().add("btn_order");
        }
        else{
            discountValue=100;
            if(discount5.getStyleClass().contains("btn_discount_selected"))
               discount5.getStyleClass().remove("btn_discount_selected");
            if(!discount5.getStyleClass().contains("btn_order"))
               discount5.getStyleClass().add("btn_order");
            if(discount10.getStyleClass().contains("btn_discount_selected"))
               discount10.getStyleClass().remove("btn_discount_selected");
            if(!discount10.getStyleClass().contains("btn_order"))
               discount10.getStyleClass().add("btn_order");
            if(discount15.getStyleClass().contains("btn_discount_selected"))
               discount15.getStyleClass().remove("btn_discount_selected");
            if(!discount15.getStyleClass().contains("btn_order"))
               discount15.getStyleClass().add("btn_order");
            if(discount20.getStyleClass().contains("btn_discount_selected"))
               discount20.getStyleClass().remove("btn_discount_selected");
            if(!discount20.getStyleClass().contains("btn_order"))
               discount20.getStyleClass().add("btn_order");
            if(discount50.getStyleClass().contains("btn_discount_selected"))
               discount50.getStyleClass().remove("btn_discount_selected");
            if(!discount50.getStyleClass().contains("btn_order"))
              discount50.getStyleClass().add("btn_order");
            if(offert.getStyleClass().contains("btn_order"))
              offert.getStyleClass().remove("btn_order");
            if(!offert.getStyleClass().contains("btn_discount_selected"))
              offert.getStyleClass().add("btn_discount_selected");
       }
    }
    /**
     * Switches between the discount grid and the options page last shown. Going back needs
     * callOptions; for a product without options, a second press just shows the discount grid
     * again.
     */
    public void loadPromo(){
      if("promo".equals(lastView)&&(callOptions)){
         grid_main.getChildren().clear();
         grid_main.add(this.panes[page], 0, 0);
         lastView="options";
      }  
      else{
          grid_main.getChildren().clear();
          grid_main.add(grid_discount, 0, 0);
          lastView="promo";
      }  
    } 
    /**
     * Same toggle for the comment area: from the comment view, and only with callOptions, the
     * current options page comes back.
     */
    public void loadComment() {
      if("comments".equals(lastView)&&(callOptions)){
        grid_main.getChildren().clear();
        grid_main.add(this.panes[page], 0, 0);
        lastView="options";
      }
      else{
        grid_main.getChildren().clear();
        grid_main.add(grid_comment, 0, 0);
        lastView="comments";
      } 
    }
    /**
     * Shows the current options page whatever was on screen before; this is page 0 until next or
     * previous is used.
     */
    public void loadOptions(){
         grid_main.getChildren().clear();
         grid_main.add(panes[page], 0, 0);
         lastView="options";
    }
    /**
     * Writes quantity to its label; both branches format it with Formats.INT.
     */
    public void printMultiply(){
             if (quantity == Math.round(quantity)) 
                 quantity_label.setText(Formats.INT.formatValue(quantity));
             else 
                 quantity_label.setText(Formats.INT.formatValue(quantity));
    }
  
     /**
      * Adds one unit, then refreshes the quantity label and the total, which is priceSell times
      * the new quantity.
      */
     public void increaseQuantity() {
        quantity+=1;
        printMultiply();
        button_close.setText("Ajouter \n   "+printPriceSell());
    }
    /**
     * Removes one unit only while quantity is above 1, so a whole quantity stops at 1: 2 becomes
     * 1, and 1 is left as it is.
     */
    public void decreaseQuantity() {
             if (quantity > 1.0) {
                 quantity-=1;
                printMultiply();
                button_close.setText("Ajouter\n   "+printPriceSell());
             }
    }
     /**
      * Formatted line total: the unit price with extras times the quantity, for example 4.50 x 2 =
      * 9.00. The discount is not applied here.
      */
     public String printPriceSell(){
          return Formats.CURRENCY.formatValue(priceSell*quantity);
    }
     /**
      * Packs the outcome in a fixed order: 0 excluded ingredients, 1 supplements, 2 quantity, 3
      * unit priceSell, 4 plat items, 5 discount percent, 6 note, 7 valid. The numbers and the flag
      * are boxed, and the same array, allocated in init, is refreshed and returned on every call.
      */
     public Object[] getResult(){
       result[0]=listChoiceIngredient;
       result[1]=listChoiceSupplement;
       result[2]=quantity;
       result[3]=priceSell;
       result[4]=listProducts;
       result[5]=discountValue; 
       // Holds the note passed to init until Terminer has read the text area.
       result[6]=noteValue;
       result[7]=valid;
       return this.result;
    }
    /**
     * Moves forward one page while the options view is shown and a later page exists. It
     * re-enables previous and disables next on reaching the last page; with 2 pages, one press
     * goes from 0 to 1 and disables next.
     */
    public void next(){
        if(("options".equals(lastView))&&(page<numberPage-1)){
          page++;
          grid_main.getChildren().clear();
          grid_main.add(this.panes[page], 0, 0);
          lastView="options";
          btn_previous.setDisable(false);
          if(page==numberPage-1)
           next_btn.setDisable(true);
        }
    }
    /**
     * Mirror of next: moves back one page while the options view is shown, re-enables next, and
     * disables previous on reaching page 0.
     */
    public void previous(){
        if(("options".equals(lastView))&&(page>0)){
          page--;
          grid_main.getChildren().clear();
          grid_main.add(this.panes[page], 0, 0);
          lastView="options";
          next_btn.setDisable(false);
          if(page==0)
           btn_previous.setDisable(true);
        }
    }
    /**
     * Rebuilds the summary from the three lists in order: each exclusion as "Sans" joined directly
     * to the name, then each supplement, then each plat item, separated by spaces. A supplement
     * with a price is followed by "+" and its printed price; an entry stored free shows only its
     * name.
     */
    public void printName(){
       String nameOption="";
       for(ItemOrderInfo ingredient:listChoiceIngredient){
           nameOption=nameOption+"Sans"+ingredient.getNameSupplement()+" ";
       }
       for(OptionItemOrder option:listChoiceSupplement){
          // Repeats the entry once per unit, so count 3 appears three times in the summary.
          for(int i=0;i<option.getNumberOption();i++){
           if(option.getPrice()>0){
             nameOption=nameOption+"-"+option.getNameSupplement()+"+"+option.printPrice()+" "; 
           }
           else{
             nameOption=nameOption+"-"+option.getNameSupplement()+" ";  
           }
          }
       }
       // Plat items are listed by name only, without their plat.
       for(ProductTicket product:listProducts){
           nameOption=nameOption+"-"+product.getNameProduct()+" ";  
       }
       label_option.setText(nameOption);
    }        
}
