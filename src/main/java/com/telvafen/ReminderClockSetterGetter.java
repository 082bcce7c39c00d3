/*
 * Holds one reminder's picked values as plain strings: title, checkbox id, date, time, note,
 * repetition, an end date and formatted start and end dates. Each setter stores its argument as
 * given and each getter returns it, with no conversion or checks. Most fields start as empty
 * strings, but the three date fields declared last start as null, so reading them before they are
 * set yields null.
 */
package com.telvafen;

public class ReminderClockSetterGetter {       
	
        String selectedTitle = "";
        
        /**
         * Starts empty, like the title, date, time, note and repetition fields.
         */
        String selectedchckboxid="";        
        
        

		String selectedDate = "";
         String selectedTime = "";
        String selectedNote = "";
    	String selectedRepeatition = "";
    	/**
    	 * This field and the two below it have no initializer, so they stay null until set.
    	 */
    	String selectedToDate;
    	String selectedFormattedToDate;
    	String selectedFormattedFromDate;
    	
        /**
         * The explicit super() call does the same as the implicit default constructor.
         */
        public ReminderClockSetterGetter(){
                super();
        }
        
        /**
         * The getters and setters below only read or write their matching field.
         */
        public String getSelectedchckboxid() {
			return selectedchckboxid;
		}
		public void setSelectedchckboxid(String selectedchckboxid) {
			this.selectedchckboxid = selectedchckboxid;
		}
		public String getSelectedFormattedFromDate() {
			return selectedFormattedFromDate;
		}
		public void setSelectedFormattedFromDate(String selectedFormattedFromDate) {
			this.selectedFormattedFromDate = selectedFormattedFromDate;
		}
		
		
		
		public String getSelectedFormattedToDate() {
			return selectedFormattedToDate;
		}
		public void setSelectedFormattedToDate(String selectedFormattedToDate) {
			this.selectedFormattedToDate = selectedFormattedToDate;
		}

		public String getSelectedToDate() {
			return selectedToDate;
		}
		public void setSelectedToDate(String selectedToDate) {
			this.selectedToDate = selectedToDate;
		}
		
		
		
		public String getSelectedRepeatition() {
			return selectedRepeatition;
		}
		public void setSelectedRepeatition(String selectedRepeatition) {
			this.selectedRepeatition = selectedRepeatition;
		}
		public String getSelectedTitle() {
                return selectedTitle;
        }
        public void setSelectedTitle(String selectedTitle) {
                this.selectedTitle = selectedTitle;
        }
        public String getSelectedDate() {
                return selectedDate;
        }
        public void setSelectedDate(String selectedDate) {
                this.selectedDate = selectedDate;
        }
        
        
        public String getSelectedTime() {
             return selectedTime;
     }
     public void setSelectedTime(String selectedTime) {
             this.selectedTime = selectedTime;
     }
        
        
        
               public String getSelectedNote() {
             return selectedNote;
     }
     public void setSelectedNote(String selectedNote) {
             this.selectedNote = selectedNote;
     }
}
